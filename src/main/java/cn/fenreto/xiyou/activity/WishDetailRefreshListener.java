/*
 * Maps pull gestures on the comment list to paging for the update at currentIndex. Pull-down
 * reloads page 1, and pull-up advances to the next page.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class WishDetailRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final WishDetailActivity activity;
	WishDetailRefreshListener(WishDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 1;
		activity.loadUpdateComments(activity.wishUpdates.get(activity.currentIndex));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request, and CommentListResponseHandler rolls it back on failure.
		activity.pageIndex++;
		activity.loadUpdateComments(activity.wishUpdates.get(activity.currentIndex));

	}

}
