/*
 * Subclassing TypeToken captures ArrayList<UserData>, so Gson can rebuild the generic list from
 * the nearby-people JSON.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class NearPeopleTypeToken extends TypeToken<ArrayList<UserData>> {
	final NearPeopleListHandler outer;
	
	NearPeopleTypeToken(NearPeopleListHandler outer) {
		this.outer = outer;
	}
}
