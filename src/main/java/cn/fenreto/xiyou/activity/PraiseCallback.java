/*
 * Reacts to the result of sending a praise message from AvActivity. On success it posts message
 * code 265 to the activity's uiHandler, and on error it only logs.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

class PraiseCallback implements TIMValueCallBack<TIMMessage> {
    final AvActivity activity;

    PraiseCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TIMMessage message) {
        onPraiseSent(message);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "send praise error " + code + ": " + desc);
    }

    public void onPraiseSent(TIMMessage message) {
        // An empty message carries no payload, so uiHandler learns only that a praise went out,
        // not which message it was.
        activity.uiHandler.sendEmptyMessage(265);
        Log.i("AvActivity", "send priase success");
    }
}
