// Stand-in for the AV cloud's recording and push-stream service, written from AvActivity and its
// callbacks (AvRecordCallback, StopRecordCallback, AvStreamUrlCallback, AvStopStreamCallback).
// Every request answers success on the main Looper: a stopped recording answers one new file id (kept in the
// cloud's file list, which the VOD service stand-in, xiyouserver.LiveApi, reads), a started stream answers a
// channel id and its play address.
package com.tencent.av;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMAvManager {
    private static final TIMAvManager INSTANCE = new TIMAvManager();
    private long nextId = System.currentTimeMillis();
    private final List<String> recordedFiles = Collections.synchronizedList(new ArrayList<String>());

    public static TIMAvManager getInstance() {
        return INSTANCE;
    }

    public class RoomInfo {
        int roomId;
        int relationId;

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }
    }

    public class RecordParam {
        String filename = "";
        int classId;
        boolean transCode;
        boolean screenShot;
        boolean waterMark;

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setTransCode(boolean transCode) {
            this.transCode = transCode;
        }

        public void setSreenShot(boolean screenShot) {
            this.screenShot = screenShot;
        }

        public void setWaterMark(boolean waterMark) {
            this.waterMark = waterMark;
        }
    }

    public class StreamParam {
    }

    public class LiveUrl {
        private final String url;

        LiveUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return url;
        }
    }

    public class StreamRes {
        private final long chnlId;
        private final List<LiveUrl> urls;

        StreamRes(long chnlId, List<LiveUrl> urls) {
            this.chnlId = chnlId;
            this.urls = urls;
        }

        public long getChnlId() {
            return chnlId;
        }

        public List<LiveUrl> getUrls() {
            return urls;
        }
    }

    public void requestMultiVideoRecorderStart(RoomInfo roomInfo, RecordParam param, final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void requestMultiVideoRecorderStop(RoomInfo roomInfo, final TIMValueCallBack<List<String>> callback) {
        final List<String> files = new ArrayList<>(Collections.singletonList(roomInfo.roomId + "_" + newId()));
        recordedFiles.addAll(files);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(files);
            }
        });
    }

    public void requestMultiVideoStreamerStart(RoomInfo roomInfo, StreamParam param, final TIMValueCallBack<StreamRes> callback) {
        long id = newId();
        List<LiveUrl> urls = new ArrayList<>();
        urls.add(new LiveUrl("live/" + roomInfo.roomId + "/" + id));
        final StreamRes res = new StreamRes(id, urls);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(res);
            }
        });
    }

    public void requestMultiVideoStreamerStop(RoomInfo roomInfo, List<Long> streamIds, final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The ids of the recorded files the cloud holds (the VOD service stand-in lists and deletes them here). */
    public List<String> getRecordedFiles() {
        return recordedFiles;
    }

    private synchronized long newId() {
        return nextId++;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
