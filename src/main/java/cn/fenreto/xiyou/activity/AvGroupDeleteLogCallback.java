package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.tencent.TIMCallBack;

/**
 * Receives the result of a Tencent IM group call and only writes it to the log under the
 * AvActivity tag; neither outcome touches activity state.
 */
class AvGroupDeleteLogCallback implements TIMCallBack {
    final AvActivity activity;

    AvGroupDeleteLogCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        // Logs the SDK error code and description as received.
        Log.e("AvActivity", "quit group error "
                + code + " " + desc);
    }

    @Override
    public void onSuccess() {
        Log.i("AvActivity", "delete group success");
        Log.i("AvActivity", "WL_DEBUG onDestroy");
    }
}
