/*
 * Gson type token that captures ArrayList<UserData>, so the search reply can be decoded into a
 * typed list.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.UserData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserListTypeToken2 extends TypeToken<ArrayList<UserData>>{
	
	final SearchUsersResponseHandler handler;
	
	UserListTypeToken2(SearchUsersResponseHandler handler){this.handler = handler;}
}
