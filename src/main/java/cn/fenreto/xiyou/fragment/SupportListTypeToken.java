package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.SupportData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// Captures the generic list type for JSON deserialization
class SupportListTypeToken extends TypeToken<ArrayList<SupportData>> {

	/**
	 * Only the type argument matters; this reference is stored but never read here.
	 */
	final InvestListHandler handler;

	SupportListTypeToken(InvestListHandler handler) {
		this.handler = handler;
	}
}
