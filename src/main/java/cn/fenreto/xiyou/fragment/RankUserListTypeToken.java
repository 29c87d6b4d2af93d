/*
 * Gson type token for ArrayList<UserData>, used by RankListHandler to parse a rank page; owner
 * keeps that handler.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class RankUserListTypeToken extends TypeToken<ArrayList<UserData>> {
    final RankListHandler owner;

    RankUserListTypeToken(RankListHandler rankListHandler)
    {
        super();
        owner = rankListHandler;
    }
}
