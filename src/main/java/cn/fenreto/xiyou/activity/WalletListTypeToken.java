package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WalletRecordData;

import java.util.ArrayList;

class WalletListTypeToken extends
		reflect.TypeTokenBase<ArrayList<WalletRecordData>> {
	final WalletListHandler handler;

	WalletListTypeToken(final WalletListHandler handler) {
		this.handler = handler;
	}
}
