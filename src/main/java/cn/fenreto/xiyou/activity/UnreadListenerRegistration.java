/*
 * Attaches MainActivity's unreadCountListener to RongIM for the activity's conversation types. If
 * RongIM has no instance yet, run does nothing and nothing here retries.
 */
package cn.fenreto.xiyou.activity;

import io.rong.imkit.RongIM;

/**
 * 注册未读消息数监听
 */
class UnreadListenerRegistration implements Runnable {
    final MainActivity activity;

    UnreadListenerRegistration(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().setOnReceiveUnreadCountChangedListener(activity.unreadCountListener, activity.conversationTypes);
        }
    }
}
