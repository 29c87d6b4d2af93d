/*
 * Turns a video file listing reply into record uploads for AvActivity. The body is parsed with
 * Gson into VideoFileData. When its code is 0, every play entry of every file is passed with that
 * file's id to uploadVideoRecord. Network failures are ignored.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.VideoData;
import cn.fenreto.xiyou.data.VideoFileData;
import cn.fenreto.xiyou.data.VideoPlayData;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class VideoFileResponseHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    VideoFileResponseHandler(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String str = new String(bytes);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson fills VideoFileData by field names. A body that is not valid JSON throws
        // JsonSyntaxException, and it is not caught here.
        VideoFileData videoFileData = gson.fromJson(str, VideoFileData.class);
        // Only code 0 leads to uploads; any other code ends the handler silently.
        if (videoFileData.getCode() == 0) {
            ToastUtil.log("AvActivity", "=========");
            // One upload call is made per play entry, not per file. For example, 2 files with 3
            // play entries each give 6 calls, each file id repeated 3 times with different URLs.
            for (int j = 0; j < videoFileData.getFileSet().size(); j++) {
                VideoData videoData = videoFileData.getFileSet().get(j);
                for (int x = 0; x < videoData.getPlaySet().size(); x++) {
                    VideoPlayData videoPlayData = videoData.getPlaySet().get(
                            x);
                    activity.uploadVideoRecord(videoData.getFileId(),
                            videoPlayData.getUrl());

                }

            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] error,
                          Throwable throwable) {
    }
}
