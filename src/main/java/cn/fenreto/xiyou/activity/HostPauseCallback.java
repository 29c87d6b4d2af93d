/*
 * Logs the result of sending the host-pause group message for AvActivity. Success decodes and logs
 * the custom payload of element 0 as UTF-8. Errors log the code and description, and no other
 * state changes.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

class HostPauseCallback implements TIMValueCallBack<TIMMessage> {
    final AvActivity activity;

    HostPauseCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "hostPauseMsg error" + code + ": " + desc);
    }
    @Override
    public void onSuccess(TIMMessage message) {
        onHostPauseSent(message);
    }
    public void onHostPauseSent(TIMMessage message) {
        // Element 0 must be a TIMCustomElem, or the cast throws.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        try {
            String strMsg = new String(elem.getData(), "utf-8");
            Log.i("AvActivity", "msgSystem send groupmsg hostPauseMsg  success :" + strMsg);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }
}
