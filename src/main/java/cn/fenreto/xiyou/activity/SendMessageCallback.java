/*
 * Relays the outcome of sending a text message to AvActivity's uiHandler. A success posts what=256
 * with the sent TIMMessage as obj. Two specific error codes are mapped to what=1 and what=2, and
 * every error is logged.
 */
package cn.fenreto.xiyou.activity;

import android.os.Message;
import android.util.Log;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

class SendMessageCallback implements TIMValueCallBack<TIMMessage> {
    final AvActivity activity;

    SendMessageCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        // Only codes 160 and 6011 reach uiHandler; any other error code is only logged.
        if (code == 160) {
            activity.uiHandler.sendEmptyMessage(1);
        } else if (code == 6011) {
            activity.uiHandler.sendEmptyMessage(2);
        }
        Log.e("AvActivity", "send message failed. code: " + code + " errmsg: " + desc);
    }

    @Override
    public void onSuccess(TIMMessage message) {
        onTextSent(message);
    }

    public void onTextSent(TIMMessage message) {
        Log.i("AvActivity", "Send text Msg ok");
        // A new Message is filled in by hand; the handler must read obj as the TIMMessage that was
        // sent.
        Message msg = new Message();
        msg.what = 256;
        msg.obj = message;
        activity.uiHandler.sendMessage(msg);
    }
}
