/*
 * A TypeToken subclass that fixes the type ArrayList<GiftData> for Gson and holds the
 * GiftListHandler that made it.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.GiftData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GiftListType extends TypeToken<ArrayList<GiftData>> {
    final GiftListHandler handler;

    GiftListType(GiftListHandler giftListHandler) {
        super();
        handler = giftListHandler;
    }
}
