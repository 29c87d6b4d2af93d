/*
 * Gson type token that captures ArrayList<WishesData>, so getType() gives the list type for
 * parsing wish pages.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishesData;

import java.util.ArrayList;

class WishListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<WishesData>> {
    final HistoryWishResponseHandler owner;

    WishListTypeToken(HistoryWishResponseHandler owner) {
        this.owner = owner;
    }
}
