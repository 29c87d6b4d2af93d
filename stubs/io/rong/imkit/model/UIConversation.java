// Stand-in for the chat UI kit's conversation row model (io.rong.imkit.model.UIConversation), made from the
// conversation's last message.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class UIConversation {
    private final Message lastMessage;

    public UIConversation(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Conversation.ConversationType getConversationType() {
        return lastMessage.getConversationType();
    }

    /** The other side of the conversation. */
    public String getConversationTargetId() {
        return lastMessage.getTargetId();
    }

    /** Who wrote the last message. */
    public String getConversationSenderId() {
        return lastMessage.getSenderUserId();
    }
}
