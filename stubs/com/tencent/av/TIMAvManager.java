// Stand-in for the AV cloud's recording and push-stream service, written from AvActivity and its
// callbacks (AvRecordCallback, StopRecordCallback, AvStreamUrlCallback, AvStopStreamCallback).
// A started recording answers success on the main Looper. The stop of a recording and the push stream are called
// only from AvActivity code that nothing runs (stopRecording, togglePush, startMultiVideoStream): they are here so
// that it compiles, and answer nothing.
package com.tencent.av;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.List;

public class TIMAvManager {
    private static final TIMAvManager INSTANCE = new TIMAvManager();

    public static TIMAvManager getInstance() {
        return INSTANCE;
    }

    public class RoomInfo {
        public void setRoomId(int roomId) {
        }

        public void setRelationId(int relationId) {
        }
    }

    public class RecordParam {
        public void setFilename(String filename) {
        }

        public void setClassId(int classId) {
        }

        public void setTransCode(boolean transCode) {
        }

        public void setSreenShot(boolean screenShot) {
        }

        public void setWaterMark(boolean waterMark) {
        }
    }

    public class StreamParam {
    }

    public interface LiveUrl {
        String getUrl();
    }

    public interface StreamRes {
        long getChnlId();

        List<LiveUrl> getUrls();
    }

    public void requestMultiVideoRecorderStart(RoomInfo roomInfo, RecordParam param, final TIMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void requestMultiVideoRecorderStop(RoomInfo roomInfo, TIMValueCallBack<List<String>> callback) {
    }

    public void requestMultiVideoStreamerStart(RoomInfo roomInfo, StreamParam param, TIMValueCallBack<StreamRes> callback) {
    }

    public void requestMultiVideoStreamerStop(RoomInfo roomInfo, List<Long> streamIds, TIMCallBack callback) {
    }
}
