package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

import reflect.TypeTokenBase;

/**
 * Captures ArrayList<UserData> as a generic type for the Gson call in RankListHandler.
 */
class RankUserListTypeToken extends TypeTokenBase<ArrayList<UserData>> {
    final RankListHandler owner;

    RankUserListTypeToken(RankListHandler rankListHandler)
    {
        super();
        owner = rankListHandler;
    }
}
