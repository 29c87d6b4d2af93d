/*
 * Reports the result of sending a chat text to the group through the activity's uiHandler. Success
 * posts 261. Error code 85 first posts 1, error code 6011 first posts 2, other codes add nothing,
 * and every error still ends by posting 261.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

class SendTextCallback implements TIMValueCallBack<TIMMessage> {
    /**
     * Reaches the activity through the SendTextRunnable that created this callback.
     */
    final SendTextRunnable sendTask;

    SendTextCallback(SendTextRunnable sendTask) {
        this.sendTask = sendTask;
    }

    public void handleSendSuccess(TIMMessage data){
        Log.e("AvActivity", "Send text Msg ok");
        sendTask.activity.uiHandler.sendEmptyMessage(261);
    }

    @Override
    public void onError(int code, String desc) {
        if (code == 85){
            sendTask.activity.uiHandler.sendEmptyMessage(1);
        }else if(code == 6011){
            sendTask.activity.uiHandler.sendEmptyMessage(2);
        }
        Log.e("AvActivity", "send message failed. code: " + code + " errmsg: " + desc);
        sendTask.activity.uiHandler.sendEmptyMessage(261);
    }

    @Override
    public void onSuccess(TIMMessage data) {
        handleSendSuccess(data);
    }
}
