/*
 * Receives the result of starting a push stream from the Tencent AV SDK. On success the data is
 * cast to StreamRes, its channel id is stored in pushStreamId, isPushing is set and each live URL
 * is logged. On failure a toast shows the SDK code and description.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;

import java.util.List;

class AvStreamUrlCallback implements TIMValueCallBack {
    final AvActivity activity;

    AvStreamUrlCallback(AvActivity activity) {
        this.activity = activity;
    }

    public void handleStreamRes(TIMAvManager.StreamRes res) {
        // The URL list is logged twice, first as a whole and then one entry per line.
        List<TIMAvManager.LiveUrl> urls = res.getUrls();
        activity.pushStreamId = res.getChnlId();
        activity.isPushing = true;
        Log.e("AvActivity", urls.toString());
        int size = urls.size();
        for (int i = 0; i < size; i++) {
            Log.e("AvActivity", "url success  : " + urls.get(i).getUrl());
        }
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "url error " + code + " : " + desc);
        Toast.makeText(activity.getApplicationContext(), "start stream error,try again " + code + " : " + desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object data) {
        // The raw TIMValueCallBack hands over an Object, so data must be a StreamRes or this cast
        // throws ClassCastException.
        handleStreamRes((TIMAvManager.StreamRes) data);
    }
}
