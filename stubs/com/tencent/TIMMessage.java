// Stand-in for the IM cloud SDK's message, written from AvActivity, ChatEntity's users and the send callbacks.
// TIMConversation.sendMessage fills in sender, time, conversation and status.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    /** status(): not sent yet / sent. */
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SENT = 2;

    private final List<TIMElem> elements = new ArrayList<>();
    TIMConversation conversation;
    String sender = "";
    long timestamp = System.currentTimeMillis() / 1000L;
    int status = STATUS_SENDING;

    /** Answers 0 when the element was added, 1 when it was null. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int index) {
        return index < elements.size() ? elements.get(index) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public int status() {
        return status;
    }
}
