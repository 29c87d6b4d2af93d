/*
 * Gson type token for ArrayList<UserData>, used by RelationsListHandler to parse a page of users;
 * owner keeps that handler.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class RelationsUserListTypeToken extends TypeToken<ArrayList<UserData>> {
    final RelationsListHandler owner;

    RelationsUserListTypeToken(RelationsListHandler relationsListHandler)
    {
        super();
        owner = relationsListHandler;
    }
}
