package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.GiftData;

import reflect.TypeTokenBase;

import java.util.ArrayList;

/**
 * Type token for ArrayList<GiftData>, used to deserialize the gift list.
 */
class GiftListType extends TypeTokenBase<ArrayList<GiftData>> {
    final GiftListHandler handler;

    GiftListType(GiftListHandler giftListHandler) {
        super();
        handler = giftListHandler;
    }
}
