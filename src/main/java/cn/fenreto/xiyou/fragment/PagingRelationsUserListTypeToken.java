/*
 * Gson type token that captures ArrayList<UserData>, so that RelationsPagingHandler can parse a
 * JSON array into user objects; owner keeps the handler that created it.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class PagingRelationsUserListTypeToken extends TypeToken<ArrayList<UserData>> {
    final RelationsPagingHandler owner;

    PagingRelationsUserListTypeToken(RelationsPagingHandler relationsPagingHandler)
    {
        super();
        owner = relationsPagingHandler;
    }
}
