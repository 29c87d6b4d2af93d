/*
 * Logs the outcome of sending a video-chat invitation group message for AvActivity. Success
 * decodes the custom payload of element 0 as UTF-8 for logging. Failure logs the code and
 * description under the same "enter error" prefix that EnterGroupCallback uses.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

class VcInvitationCallback implements TIMValueCallBack<TIMMessage> {
    final AvActivity activity;

    VcInvitationCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "enter error" + code + ": " + desc);
    }

    @Override
    public void onSuccess(TIMMessage message) {
        onInviteSent(message);
    }
    public void onInviteSent(TIMMessage message) {
        // Requires the first element to be a TIMCustomElem; other element types throw on this
        // cast.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        try {
            String strMsg = new String(elem.getData(), "utf-8");
            Log.i("AvActivity", "inviteVC sendVCInvitation send groupmsg enter  success :" + strMsg);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

    }
}
