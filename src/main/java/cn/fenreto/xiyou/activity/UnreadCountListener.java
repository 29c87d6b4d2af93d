/*
 * Shows the unread-message badge on MainActivity's tab with the count as text, and hides the badge
 * when the count is zero or below.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import io.rong.imkit.RongIM;

/**
 * 未读消息数变化时更新消息标签上的数字
 */
class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
    final MainActivity activity;

    UnreadCountListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageIncreased(int count) {
        if (count > 0) {
            activity.unreadMsgIcon.setVisibility(View.VISIBLE);
            // For example, 150 shows as "99+" and 7 shows as "7".
            activity.unreadMsgIcon.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            activity.unreadMsgIcon.setVisibility(View.GONE);
        }
    }
}
