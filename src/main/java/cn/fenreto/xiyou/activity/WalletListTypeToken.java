/*
 * Subclassing TypeToken fixes ArrayList<WalletRecordData> as a runtime type that Gson can read
 * through getType(). The handler back-reference is only stored.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WalletRecordData;

import java.util.ArrayList;

class WalletListTypeToken extends
		com.google.gson.reflect.TypeToken<ArrayList<WalletRecordData>> {
	final WalletListHandler handler;

	WalletListTypeToken(final WalletListHandler handler) {
		this.handler = handler;
	}
}
