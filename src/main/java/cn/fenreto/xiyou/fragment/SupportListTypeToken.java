package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.SupportData;

import java.util.ArrayList;

import reflect.TypeTokenBase;

// Captures the generic list type for JSON deserialization
class SupportListTypeToken extends TypeTokenBase<ArrayList<SupportData>> {

	/**
	 * Only the type argument matters; this reference is stored but never read here.
	 */
	final InvestListHandler handler;

	SupportListTypeToken(InvestListHandler handler) {
		this.handler = handler;
	}
}
