// Stand-in for the IM cloud SDK's conversation, written from AvActivity and SendTextRunnable.
// A sent message is answered through the callback on the main Looper and reaches the
// TIMMessageListeners registered in this process, unless the signed-in user sent it.
package com.tencent;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        sendMessageAs(TIMManager.getInstance().getLoginUser(), message, callback);
    }

    /** Test hook: sends as another identifier (a second user of the room), so the signed-in user's listeners get it. */
    public void sendMessageAs(String sender, final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        message.conversation = this;
        message.sender = sender;
        message.timestamp = System.currentTimeMillis() / 1000L;
        message.status = TIMMessage.STATUS_SENT;
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                manager.deliver(message);
            }
        });
    }

    public void setReadMessage(TIMMessage message) {
    }
}
