package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.RechargeCardData;

import java.util.ArrayList;

class RechargeCardListTypeToken extends
		reflect.TypeTokenBase<ArrayList<RechargeCardData>> {
	final RechargeCardListHandler handler;

	RechargeCardListTypeToken(final RechargeCardListHandler handler) {
		this.handler = handler;
	}
}
