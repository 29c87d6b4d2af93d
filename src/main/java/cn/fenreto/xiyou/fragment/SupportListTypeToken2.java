/*
 * Subclassing TypeToken captures ArrayList<SupportData>, so Gson can rebuild the generic support
 * list from JSON.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.SupportData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class SupportListTypeToken2 extends TypeToken<ArrayList<SupportData>> {
	final InvestSmallListHandler outer;
	
	SupportListTypeToken2(InvestSmallListHandler outer) {
		this.outer = outer;
	}
}
