package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CommentData;

import java.util.ArrayList;

import reflect.TypeTokenBase;

/**
 * The subclass fixes the type argument ArrayList<CommentData>, which getType hands to Gson.
 */
class CommentListTypeToken3 extends TypeTokenBase<ArrayList<CommentData>> {
    final WishUpdateListHandler handler;

    CommentListTypeToken3(WishUpdateListHandler handler) {
        super();
        this.handler = handler;
    }
}
