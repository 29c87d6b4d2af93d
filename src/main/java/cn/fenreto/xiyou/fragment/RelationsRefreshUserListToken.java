/*
 * Subclasses TypeToken so that ArrayList<UserData> keeps its element type at runtime, and
 * RelationsRefreshHandler passes the result to Gson.fromJson.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class RelationsRefreshUserListToken extends
	TypeToken<ArrayList<UserData>>
{
	final RelationsRefreshHandler handler;
	RelationsRefreshUserListToken(final RelationsRefreshHandler handler)
	{
		super();
		this.handler = handler;
	}

	}
