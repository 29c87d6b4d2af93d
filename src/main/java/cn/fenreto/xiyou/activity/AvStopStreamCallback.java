/*
 * Receives the result of stopping the push stream; only success clears isPushing, so after an
 * error the flag keeps its value and a toast shows the SDK code and description.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMCallBack;

class AvStopStreamCallback implements TIMCallBack {
    final AvActivity activity;

    AvStopStreamCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "url stop error " + code + " : " + desc);
        Toast.makeText(activity.getApplicationContext(), "stop stream error,try again " + code + " : " + desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        activity.isPushing = false;
    }
}
