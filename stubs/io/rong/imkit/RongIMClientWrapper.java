// Stand-in for the chat UI kit's handle on the client (io.rong.imkit.RongIMClientWrapper), what
// RongIM.getInstance().getRongIMClient() returns: send, clear history and blacklist for the connected user.
package io.rong.imkit;

import io.rong.imlib.MessageHub;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClientWrapper {

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    /**
     * Sends as the connected user. pushContent and pushData are what an offline receiver's phone would show; in this
     * process the receiver gets the message itself when it connects.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final RongIMClient.SendMessageCallback callback) {
        String userId = MessageHub.getCurrentUserId();
        if (userId == null) {
            MessageHub.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, RongIMClient.ErrorCode.NOT_CONNECTED);
                }
            });
            return;
        }
        final Message message = MessageHub.send(userId, type, targetId, content);
        MessageHub.post(new Runnable() {
            @Override
            public void run() {
                if (message.getSentStatus() == Message.SentStatus.FAILED) {
                    callback.onError(message.getMessageId(), RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST);
                } else {
                    callback.onSuccess(message.getMessageId());
                }
            }
        });
    }

    /** Deletes the connected user's copy of the conversation. */
    public boolean clearMessages(Conversation.ConversationType type, String targetId) {
        String userId = MessageHub.getCurrentUserId();
        return userId != null && MessageHub.clearMessages(userId, type, targetId);
    }

    /** Messages from a blacklisted user no longer reach the connected user. */
    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        String current = MessageHub.getCurrentUserId();
        if (current != null) {
            MessageHub.addToBlacklist(current, userId);
        }
        answer(current != null, callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        String current = MessageHub.getCurrentUserId();
        if (current != null) {
            MessageHub.removeFromBlacklist(current, userId);
        }
        answer(current != null, callback);
    }

    private static void answer(final boolean done, final RongIMClient.OperationCallback callback) {
        MessageHub.post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    callback.onSuccess();
                } else {
                    callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
                }
            }
        });
    }
}
