/*
 * Gson type token for ArrayList<WishAttentionData>, tied to AttentionWishesResponseHandler through
 * a stored parent reference that this class never reads.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishAttentionData;

import java.util.ArrayList;

class WishAttentionListType extends com.google.gson.reflect.TypeToken<ArrayList<WishAttentionData>> {
    final AttentionWishesResponseHandler parent;

    WishAttentionListType(AttentionWishesResponseHandler parent) {
        this.parent = parent;
    }
}
