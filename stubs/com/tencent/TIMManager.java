// Stand-in for the IM cloud SDK's entry point, written from MainActivity, AvActivity and QavsdkControl.
// It keeps the signed-in identifier, the conversations and the message listeners of this process;
// answers go to the main Looper through a Handler.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void setEnv(int env) {
    }

    public void setLogLevel(TIMLogLevel level) {
    }

    public void init(Context context) {
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        loginUser = identifier == null ? "" : identifier;
        post(callback == null ? null : new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void logout() {
        loginUser = "";
    }

    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    void post(Runnable runnable) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Hands a message to every listener of this process (call on the main Looper). The listeners are the signed-in
     * user's, and a user is not handed the messages he sent himself.
     */
    void deliver(TIMMessage message) {
        if (message.isSelf()) {
            return;
        }
        List<TIMMessage> list = new ArrayList<>(Collections.singletonList(message));
        for (TIMMessageListener listener : listeners) {
            listener.onNewMessages(list);
        }
    }
}
