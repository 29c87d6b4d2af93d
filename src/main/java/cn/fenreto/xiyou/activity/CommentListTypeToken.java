package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CommentData;

import java.util.ArrayList;

import reflect.TypeTokenBase;

/**
 * Supplies ArrayList<CommentData> as the Gson target type so elements deserialize as CommentData.
 */
class CommentListTypeToken extends TypeTokenBase<ArrayList<CommentData>> {
    final CommentsResponseHandler owner;

    CommentListTypeToken(CommentsResponseHandler owner)
    {
        this.owner = owner;
    }
}
