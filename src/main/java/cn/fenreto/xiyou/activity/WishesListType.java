/*
 * Carries the generic ArrayList<WishesData> type to Gson, which a plain class literal cannot
 * express because of erasure.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishesData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class WishesListType extends TypeToken<ArrayList<WishesData>> {
    final WishesListResponseHandler owner;

    WishesListType(WishesListResponseHandler owner) {
        this.owner = owner;
    }
}
