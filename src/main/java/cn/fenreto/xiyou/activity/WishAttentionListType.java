package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishAttentionData;

import java.util.ArrayList;

class WishAttentionListType extends cf.a_2<ArrayList<WishAttentionData>> {
    final AttentionWishesResponseHandler parent;

    WishAttentionListType(AttentionWishesResponseHandler parent) {
        this.parent = parent;
    }
}
