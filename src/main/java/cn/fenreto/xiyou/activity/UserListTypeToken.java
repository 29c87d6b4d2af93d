/*
 * Gson type token for ArrayList<UserData>, used by DefendersResponseHandler to parse defender
 * arrays.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class UserListTypeToken extends TypeToken<ArrayList<UserData>>
{

	final DefendersResponseHandler owner;

	UserListTypeToken(DefendersResponseHandler owner)
	{
		this.owner = owner;
	}
}
