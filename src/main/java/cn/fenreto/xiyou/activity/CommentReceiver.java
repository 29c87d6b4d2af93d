/*
 * On the comment broadcast action it records the wish ID from the extra, sets MainActivity's
 * new-comment and unread flags, shows the red dot on the publish-wish button and makes the
 * unread-comments button visible. It ignores any other action.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.util.RedDotUtils;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * 收到评论消息的广播后显示未读评论按钮和红点，并记下评论所属的愿望
 */
class CommentReceiver extends BroadcastReceiver {
    final MainActivity activity;

    CommentReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the string constant means a null action just compares false.
        if ("cn.fenreto.wishesbank.test.ACTION_EXTRA_MAIN_GET_COMMENTS".equals(intent.getAction())) {
            ToastUtil.log(activity.tag, "来了一条评论消息");
            activity.wishId = intent.getStringExtra("wishId");
            activity.hasNewComment = true;
            activity.showUnreadIcon = true;
            RedDotUtils.setRedDot(activity.publishWishBtn, activity.showUnreadIcon);
            activity.unreadCommentsBtn.setVisibility(View.VISIBLE);
        }
    }
}
