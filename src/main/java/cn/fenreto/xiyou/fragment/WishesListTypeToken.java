package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.WishesData;
import reflect.TypeTokenBase;

import java.util.ArrayList;

//WishesData的列表类，用于Gson转化
class WishesListTypeToken extends TypeTokenBase<ArrayList<WishesData>> {

    /**
     * This type token carries ArrayList<WishesData> as its type argument so Gson can build the
     * list with its element type.
     */
    final NearWishesLoadHandler handler;

    WishesListTypeToken(NearWishesLoadHandler handler) {
        this.handler = handler;
    }
}
