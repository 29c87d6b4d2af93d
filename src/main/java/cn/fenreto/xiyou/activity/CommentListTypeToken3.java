/*
 * Gson TypeToken subclass that keeps the generic type ArrayList<CommentData> at runtime so a JSON
 * comment array can be deserialized into it.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CommentData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class CommentListTypeToken3 extends TypeToken<ArrayList<CommentData>> {
    final WishUpdateListHandler handler;

    CommentListTypeToken3(WishUpdateListHandler handler) {
        super();
        this.handler = handler;
    }
}
