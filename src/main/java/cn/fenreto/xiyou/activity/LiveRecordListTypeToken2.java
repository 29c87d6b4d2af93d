package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveRecord;

import java.util.ArrayList;

/**
 * Supplies gson.fromJson with the ArrayList<LiveRecord> list type.
 */
class LiveRecordListTypeToken2 extends
		cf.a_2<ArrayList<LiveRecord>> {

	final LiveRecordListResponseHandler parentHandler;

	LiveRecordListTypeToken2(LiveRecordListResponseHandler handler) {
		parentHandler = handler;
	}
}
