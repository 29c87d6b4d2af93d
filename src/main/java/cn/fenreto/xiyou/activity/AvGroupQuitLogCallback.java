package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.tencent.TIMCallBack;

/**
 * Receives the result of a Tencent IM group call and only logs it under the AvActivity tag;
 * success is written at error and debug levels.
 */
class AvGroupQuitLogCallback implements TIMCallBack {
    final AvActivity activity;

    AvGroupQuitLogCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "quit group error "
                + code + " " + desc);
    }

    @Override
    public void onSuccess() {
        Log.e("AvActivity", "delete group success");
        Log.d("AvActivity", "WL_DEBUG onDestroy");
    }
}
