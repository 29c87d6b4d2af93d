/*
 * Gson type token for ArrayList<UserData>, used by RankListLogHandler to parse a rank page; owner
 * keeps that handler.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class RankLogUserListTypeToken extends TypeToken<ArrayList<UserData>> {
    final RankListLogHandler owner;

    RankLogUserListTypeToken(RankListLogHandler rankListLogHandler)
    {
        super();
        owner = rankListLogHandler;
    }
}
