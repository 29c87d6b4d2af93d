/*
 * Gson type token that carries ArrayList<CommentData>, used by CommentsResponseHandler to parse
 * comment arrays.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CommentData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class CommentListTypeToken extends TypeToken<ArrayList<CommentData>> {
    final CommentsResponseHandler owner;

    CommentListTypeToken(CommentsResponseHandler owner)
    {
        this.owner = owner;
    }
}
