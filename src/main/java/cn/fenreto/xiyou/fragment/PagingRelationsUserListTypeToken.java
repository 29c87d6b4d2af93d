package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

import reflect.TypeTokenBase;

/**
 * Captures ArrayList<UserData> as a generic type for the Gson call in RelationsPagingHandler.
 */
class PagingRelationsUserListTypeToken extends TypeTokenBase<ArrayList<UserData>> {
    final RelationsPagingHandler owner;

    PagingRelationsUserListTypeToken(RelationsPagingHandler relationsPagingHandler)
    {
        super();
        owner = relationsPagingHandler;
    }
}
