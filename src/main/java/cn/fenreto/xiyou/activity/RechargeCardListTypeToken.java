/*
 * Subclassing TypeToken fixes ArrayList<RechargeCardData> as a runtime type that Gson can read
 * through getType(). The handler back-reference is only stored.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.RechargeCardData;

import java.util.ArrayList;

class RechargeCardListTypeToken extends
		com.google.gson.reflect.TypeToken<ArrayList<RechargeCardData>> {
	final RechargeCardListHandler handler;

	RechargeCardListTypeToken(final RechargeCardListHandler handler) {
		this.handler = handler;
	}
}
