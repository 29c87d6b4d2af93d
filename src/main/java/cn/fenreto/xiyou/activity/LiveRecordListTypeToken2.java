/*
 * Carries the generic type ArrayList<LiveRecord> to Gson, so LiveRecordListResponseHandler
 * receives typed records from fromJson.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveRecord;

import java.util.ArrayList;

class LiveRecordListTypeToken2 extends
		com.google.gson.reflect.TypeToken<ArrayList<LiveRecord>> {

	final LiveRecordListResponseHandler parentHandler;

	LiveRecordListTypeToken2(LiveRecordListResponseHandler handler) {
		parentHandler = handler;
	}
}
