/*
 * Builds one TIM text message from the given string and sends it to the activity's group
 * conversation, with SendTextCallback reporting the result.
 */
package cn.fenreto.xiyou.activity;

import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.UnsupportedEncodingException;

class SendTextRunnable implements Runnable {
    private final String text;
    final AvActivity activity;
    SendTextRunnable(AvActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
    @Override
    public void run() {

        // Empty text is dropped without posting anything to the UI.
        if (text.length() == 0) {
            return;
        }
        try {
            byte[] byte_num = text.getBytes("utf8");
            // The limit counts UTF-8 bytes, not characters. 160 ASCII letters pass, but 54
            // three-byte CJK characters (162 bytes) post message 1 and stop.
            if (byte_num.length > 160) {
                activity.uiHandler.sendEmptyMessage(1);
                return;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        TIMMessage  message = new TIMMessage();
        //添加文字内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);

        //将elem添加到消息
        if(message.addElement(elem) != 0) {
            return;
        }

        activity.groupConversation.sendMessage(message, new SendTextCallback(this));
    }
}
