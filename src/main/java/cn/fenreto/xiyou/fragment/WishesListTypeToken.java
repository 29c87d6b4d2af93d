/*
 * Gives Gson the generic type ArrayList<WishesData> that NearWishesLoadHandler needs to parse a
 * JSON array of wishes.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.WishesData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

//WishesData的列表类，用于Gson转化
class WishesListTypeToken extends TypeToken<ArrayList<WishesData>> {

    final NearWishesLoadHandler handler;

    WishesListTypeToken(NearWishesLoadHandler handler) {
        this.handler = handler;
    }
}
