/*
 * Subclassing TypeToken keeps the ArrayList<LiveRecordData> type argument at runtime, so
 * VideoRecordListHandler gets a typed list from Gson.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.reflect.TypeToken;
import cn.fenreto.xiyou.data.LiveRecordData;

import java.util.ArrayList;

/**
 * 录像列表的Gson类型标记
 */
class VideoRecordListTypeToken extends TypeToken<ArrayList<LiveRecordData>> {
    final VideoRecordListHandler outerHandler;
    VideoRecordListTypeToken(VideoRecordListHandler outerHandler) {
        this.outerHandler = outerHandler;
    }
}
