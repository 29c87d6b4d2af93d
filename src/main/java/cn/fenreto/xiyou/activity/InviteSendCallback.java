/*
 * Receives the result of sending an invitation message. On success it decodes and logs the first
 * custom element's payload as UTF-8. On error it logs the code and description. Nothing is posted
 * to the UI and no activity state changes.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

class InviteSendCallback implements TIMValueCallBack<TIMMessage> {
    final AvActivity activity;

    InviteSendCallback(AvActivity activity) {
        this.activity = activity;
    }
    public void handleInviteSuccess(TIMMessage entermsg){

        // The element at index 0 must be a TIMCustomElem for this cast to succeed.
        TIMCustomElem msgCustomElem = (TIMCustomElem) entermsg.getElement(0);
        try {
            Log.i("AvActivity", "inviteVC sendVCInvitation send groupmsg enter  success :"+new String(msgCustomElem.getData(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "enter error" + code + ": " +desc );
    }

    @Override
    public void onSuccess(TIMMessage timMessage) {
        handleInviteSuccess(timMessage);
    }

}
