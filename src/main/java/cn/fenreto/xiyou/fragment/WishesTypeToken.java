/*
 * Gson type token for ArrayList<WishesData>, used to parse a list of wishes; owner keeps the
 * NearWishesRefreshHandler that created it.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.WishesData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class WishesTypeToken extends TypeToken<ArrayList<WishesData>> {
    final NearWishesRefreshHandler owner;

    WishesTypeToken(NearWishesRefreshHandler wishesListHandler)
    {
        super();
        owner = wishesListHandler;
    }
}
