/*
 * Receives the outcome of sending the exit group message. On success it logs the custom element's
 * UTF-8 payload. Both success and error post message 260 to the activity's uiHandler, so the next
 * step runs whether or not the send went through.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

class ExitGroupMsgCallback implements TIMValueCallBack<TIMMessage> {
    final AvActivity activity;

    ExitGroupMsgCallback(AvActivity activity) {
        this.activity = activity;
    }
    public void handleExitSuccess(TIMMessage entermsg){

        TIMCustomElem msgCustomElem = (TIMCustomElem) entermsg.getElement(0);
        try {
            Log.i("AvActivity", "msgSystem send groupmsg exit  success :"+new String(msgCustomElem.getData(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This is the same message that onError posts, so whatever handles 260 cannot tell from it
        // whether the exit message was delivered.
        activity.uiHandler.sendEmptyMessage(260);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "exit error" + code + ": " +desc );
        activity.uiHandler.sendEmptyMessage(260);
    }

    @Override
    public void onSuccess(TIMMessage timMessage) {
        handleExitSuccess(timMessage);
    }
}
