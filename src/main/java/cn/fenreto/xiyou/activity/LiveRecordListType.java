/*
 * A TypeToken subclass that carries the type ArrayList<LiveRecord> to Gson and keeps a reference
 * to the LiveRecordListHandler that created it.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveRecord;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LiveRecordListType extends TypeToken<ArrayList<LiveRecord>> {
    final LiveRecordListHandler handler;

    LiveRecordListType(LiveRecordListHandler liveRecordListHandler) {
        super();
        handler = liveRecordListHandler;
    }
}
