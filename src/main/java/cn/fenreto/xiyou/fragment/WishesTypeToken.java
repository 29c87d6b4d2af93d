package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.WishesData;

import java.util.ArrayList;

import reflect.TypeTokenBase;

/**
 * Captures ArrayList<WishesData> as a generic type, the way the list handlers here pass such
 * tokens to Gson.
 */
class WishesTypeToken extends TypeTokenBase<ArrayList<WishesData>> {
    final WishesListHandler owner;

    WishesTypeToken(WishesListHandler wishesListHandler)
    {
        super();
        owner = wishesListHandler;
    }
}
