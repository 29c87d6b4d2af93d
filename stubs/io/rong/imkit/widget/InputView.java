// Stand-in for the chat UI kit's input bar (io.rong.imkit.widget.InputView): a text field and a send button that
// sends a TextMessage to the conversation the bar is set to. Hidden until the host shows it (ChatActivity shows it
// for every chat but the system account's).
package io.rong.imkit.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class InputView extends LinearLayout {
    private final EditText editText;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public InputView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setVisibility(GONE);
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (conversationType != null && text.trim().length() > 0) {
                    RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text));
                    editText.setText("");
                }
            }
        });
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }
}
