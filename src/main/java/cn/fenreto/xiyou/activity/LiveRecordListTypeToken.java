/*
 * Gson type token that captures ArrayList<LiveRecordData>, so getType() gives the generic list
 * type used to parse history video replies.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveRecordData;

import java.util.ArrayList;

class LiveRecordListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<LiveRecordData>> {
    final HistoryVideoResponseHandler owner;

    LiveRecordListTypeToken(HistoryVideoResponseHandler owner) {
        this.owner = owner;
    }
}
