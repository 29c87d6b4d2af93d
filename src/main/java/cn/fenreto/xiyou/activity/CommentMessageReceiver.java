/*
 * Listens for the published-comments broadcast, then marks the activity as having a new comment
 * and shows its unread-comments badge.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.util.ToastUtil;

class CommentMessageReceiver extends BroadcastReceiver {
  final PublishedWishActivity activity;

  CommentMessageReceiver(PublishedWishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Only this action changes state; any other action delivered here is ignored.
    if (intent.getAction().equals(
	    "cn.fenreto.wishesbank.test.ACTION_EXTRA_PUBLISHED_GET_COMMENTS")) {
      ToastUtil.log(activity.tag, "来了一条评论消息");
      activity.hasNewComment = true;
      activity.unreadCommentsNum.setVisibility(View.VISIBLE);
    }
  }
}
