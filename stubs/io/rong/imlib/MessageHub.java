// Stands in for the chat cloud's service side: one in-memory hub per process. A message sent to a user is kept in
// that user's history, counts as unread there, and reaches the receive listeners at once when that user is the one
// connected (else when that user connects). Tests and the app server stand-in use it to send as any user, to raise
// the kicked-offline status and to read unread counts. Every callback is posted to the main looper.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public final class MessageHub {

    /** What one user's account holds on the service. Keys are "type/targetId". */
    private static final class Box {
        final Map<String, List<Message>> history = new LinkedHashMap<String, List<Message>>();
        final Map<String, Integer> unread = new HashMap<String, Integer>();
        final Set<String> blacklist = new HashSet<String>();
        final List<Message> pending = new ArrayList<Message>();
    }

    private static final Map<String, Box> boxes = new HashMap<String, Box>();
    private static final List<RongIMClient.OnReceiveMessageListener> receivers = new ArrayList<RongIMClient.OnReceiveMessageListener>();
    private static final List<Runnable> watchers = new ArrayList<Runnable>();
    private static String currentUserId;
    private static int lastMessageId;

    private MessageHub() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Box box(String userId) {
        Box box = boxes.get(userId);
        if (box == null) {
            box = new Box();
            boxes.put(userId, box);
        }
        return box;
    }

    private static String key(ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /** The user connected in this process, or null. */
    public static synchronized String getCurrentUserId() {
        return currentUserId;
    }

    static synchronized void connect(String userId) {
        currentUserId = userId;
        RongIMClient.notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        Box box = box(userId);
        int count = box.pending.size();
        for (int i = 0; i < count; i++) {
            deliver(box.pending.get(i), count - 1 - i);
        }
        box.pending.clear();
        changed();
    }

    static synchronized void disconnect() {
        if (currentUserId == null) {
            return;
        }
        currentUserId = null;
        RongIMClient.notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Raises KICKED_OFFLINE_BY_OTHER_CLIENT on the connected client, as when the account logs in elsewhere. */
    public static synchronized void kickOffline() {
        if (currentUserId == null) {
            return;
        }
        currentUserId = null;
        RongIMClient.notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    /**
     * Sends as senderId. Returns the sender's copy; it is FAILED when the target has blacklisted the sender. In the
     * target's copy the conversation's target is the sender.
     */
    public static synchronized Message send(String senderId, ConversationType type, String targetId, MessageContent content) {
        Message sent = Message.obtain(targetId, type, content);
        sent.setMessageId(++lastMessageId);
        sent.setSenderUserId(senderId);
        add(box(senderId), sent);
        Box to = box(targetId);
        if (to.blacklist.contains(senderId)) {
            sent.setSentStatus(Message.SentStatus.FAILED);
        } else {
            Message received = Message.obtain(senderId, type, content);
            received.setMessageId(++lastMessageId);
            received.setSenderUserId(senderId);
            add(to, received);
            String key = key(type, senderId);
            Integer count = to.unread.get(key);
            to.unread.put(key, count == null ? 1 : count + 1);
            if (targetId.equals(currentUserId)) {
                deliver(received, 0);
            } else {
                to.pending.add(received);
            }
        }
        changed();
        return sent;
    }

    private static void add(Box box, Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = box.history.get(key);
        if (list == null) {
            list = new ArrayList<Message>();
            box.history.put(key, list);
        }
        list.add(message);
    }

    private static void deliver(final Message message, final int left) {
        final List<RongIMClient.OnReceiveMessageListener> targets = new ArrayList<RongIMClient.OnReceiveMessageListener>(receivers);
        post(new Runnable() {
            @Override
            public void run() {
                for (RongIMClient.OnReceiveMessageListener listener : targets) {
                    listener.onReceived(message, left);
                }
            }
        });
    }

    /** Tells every watcher (open chat views, the unread badge) that something changed. */
    public static synchronized void changed() {
        final List<Runnable> targets = new ArrayList<Runnable>(watchers);
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable watcher : targets) {
                    watcher.run();
                }
            }
        });
    }

    public static synchronized void addReceiver(RongIMClient.OnReceiveMessageListener listener) {
        if (listener != null && !receivers.contains(listener)) {
            receivers.add(listener);
        }
    }

    public static synchronized void removeReceiver(RongIMClient.OnReceiveMessageListener listener) {
        receivers.remove(listener);
    }

    public static synchronized void addWatcher(Runnable watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public static synchronized void removeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    /** The conversation as userId holds it, oldest first. */
    public static synchronized List<Message> getMessages(String userId, ConversationType type, String targetId) {
        List<Message> list = box(userId).history.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<Message>(list);
    }

    /** The last message of each of userId's conversations, newest first. */
    public static synchronized List<Message> getLastMessages(String userId) {
        List<Message> result = new ArrayList<Message>();
        for (List<Message> list : box(userId).history.values()) {
            if (!list.isEmpty()) {
                result.add(list.get(list.size() - 1));
            }
        }
        Collections.sort(result, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                return b.getMessageId() - a.getMessageId();
            }
        });
        return result;
    }

    public static synchronized int getUnreadCount(String userId, ConversationType type, String targetId) {
        Integer count = box(userId).unread.get(key(type, targetId));
        return count == null ? 0 : count;
    }

    /** Unread messages of userId in conversations of the given types (all types when none are given). */
    public static synchronized int getTotalUnreadCount(String userId, ConversationType... types) {
        List<ConversationType> wanted = Arrays.asList(types);
        int total = 0;
        for (Map.Entry<String, Integer> entry : box(userId).unread.entrySet()) {
            String typeName = entry.getKey().substring(0, entry.getKey().indexOf('/'));
            for (ConversationType type : ConversationType.values()) {
                if (type.getName().equals(typeName) && (wanted.isEmpty() || wanted.contains(type))) {
                    total += entry.getValue();
                }
            }
        }
        return total;
    }

    public static synchronized void markRead(String userId, ConversationType type, String targetId) {
        Integer count = box(userId).unread.remove(key(type, targetId));
        if (count != null && count > 0) {
            changed();
        }
    }

    public static synchronized boolean clearMessages(String userId, ConversationType type, String targetId) {
        Box box = box(userId);
        boolean had = box.history.remove(key(type, targetId)) != null;
        box.unread.remove(key(type, targetId));
        changed();
        return had;
    }

    public static synchronized void addToBlacklist(String userId, String otherId) {
        box(userId).blacklist.add(otherId);
    }

    public static synchronized void removeFromBlacklist(String userId, String otherId) {
        box(userId).blacklist.remove(otherId);
    }

    /** Forgets every account and the connection (listeners stay registered). */
    public static synchronized void reset() {
        boxes.clear();
        currentUserId = null;
        lastMessageId = 0;
    }
}
