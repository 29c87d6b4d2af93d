package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveRecord;

import reflect.TypeTokenBase;

import java.util.ArrayList;

/**
 * Type token for ArrayList<LiveRecord>. The handler field is stored but not read here.
 */
class LiveRecordListType extends TypeTokenBase<ArrayList<LiveRecord>> {
    final LiveRecordListHandler handler;

    LiveRecordListType(LiveRecordListHandler liveRecordListHandler) {
        super();
        handler = liveRecordListHandler;
    }
}
