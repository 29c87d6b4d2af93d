// Stand-in for the chat UI kit's entry point (io.rong.imkit.RongIM): init and connect, the app's providers and
// listeners, sending from the input bar, the unread badge listener and opening a conversation screen. The service
// behind it is io.rong.imlib.MessageHub (in this process).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.MessageHub;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static RongIM instance;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;

    private final RongIMClientWrapper client = new RongIMClientWrapper();
    private OnSendMessageListener sendMessageListener;
    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private Conversation.ConversationType[] unreadCountTypes;

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** Taps inside a conversation screen. Returning true means the app handled it. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** Taps in the conversation list. Returning true means the app handled it. */
    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);
    }

    /** Sees each message the input bar sends: onSend may change it (null drops it), onSent gets the result. */
    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private RongIM() {
        MessageHub.addWatcher(new Runnable() {
            @Override
            public void run() {
                notifyUnreadCount();
            }
        });
    }

    /** Keeps one RongIM per process; a later call only takes the new context. */
    public static void init(Context context) {
        RongContext.init(context);
        if (instance == null) {
            instance = new RongIM();
        }
    }

    /** Null until init has run. */
    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /** Bodies travel as objects in this process, so there is nothing to decode and nothing to record. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    /** The provider draws the rows and the summary of the body class its ProviderTag names. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            RongContext.templates.put(tag.messageContent(), provider);
        }
    }

    /** @param isCacheUserInfo keep the answers, so the provider is asked once per user */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.userInfoProvider = provider;
        RongContext.cacheUserInfo = isCacheUserInfo;
    }

    /** Group conversations are not in this stand-in: the provider is not asked. */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        RongContext.conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.conversationListBehaviorListener = listener;
    }

    /** The stand-in input bar offers text only, so the extensions are not shown. */
    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
    }

    /** One app listener; a new one replaces the last. */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        MessageHub.removeReceiver(receiveMessageListener);
        receiveMessageListener = listener;
        MessageHub.addReceiver(listener);
    }

    public RongIMClientWrapper getRongIMClient() {
        return client;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** One listener; it is told the unread total of the given types now and on every change. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                      Conversation.ConversationType... types) {
        unreadCountListener = listener;
        unreadCountTypes = types;
        notifyUnreadCount();
    }

    private void notifyUnreadCount() {
        String userId = MessageHub.getCurrentUserId();
        if (unreadCountListener != null) {
            unreadCountListener.onMessageIncreased(
                    userId == null ? 0 : MessageHub.getTotalUnreadCount(userId, unreadCountTypes));
        }
    }

    /** Sends as the connected user, through the app's send listener. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        String userId = MessageHub.getCurrentUserId();
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(userId);
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        final Message result;
        final SentMessageErrorCode errorCode;
        if (userId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            result = message;
            errorCode = null;
        } else {
            result = MessageHub.send(userId, message.getConversationType(), message.getTargetId(), message.getContent());
            errorCode = result.getSentStatus() == Message.SentStatus.FAILED ? SentMessageErrorCode.REJECTED_BY_BLACKLIST : null;
        }
        MessageHub.post(new Runnable() {
            @Override
            public void run() {
                if (sendMessageListener != null) {
                    sendMessageListener.onSent(result, errorCode);
                }
            }
        });
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext.userInfoCache.put(userInfo.getUserId(), userInfo);
        MessageHub.changed();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    public void disconnect() {
        RongIMClient.disconnect();
    }

    /** Disconnects; with no push service in this process there is nothing more to stop. */
    public void logout() {
        RongIMClient.disconnect();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    /** Opens the app's conversation activity by its data Uri rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
