package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.GiftData;

import java.util.ArrayList;

/**
 * Subclassing TypeToken fixes ArrayList<GiftData> as a runtime type that Gson can read through
 * getType(). The handler back-reference is only stored.
 */
class WishGiftListTypeToken extends
		com.google.gson.reflect.TypeToken<ArrayList<GiftData>> {
	final WishGiftListHandler handler;

	WishGiftListTypeToken(final WishGiftListHandler handler) {
		this.handler = handler;
	}
}
