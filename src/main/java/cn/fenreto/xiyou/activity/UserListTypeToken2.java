package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.UserData;
import reflect.TypeTokenBase;

import java.util.ArrayList;

class UserListTypeToken2 extends TypeTokenBase<ArrayList<UserData>>{
	
	final SearchUsersResponseHandler handler;
	
	UserListTypeToken2(SearchUsersResponseHandler handler){this.handler = handler;}
}
