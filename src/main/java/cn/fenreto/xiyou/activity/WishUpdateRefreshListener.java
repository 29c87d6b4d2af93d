/*
 * Drives comment paging from pull-to-refresh gestures: pulling down reloads from page 1, and
 * pulling up increments pageIndex before loadComments. WishUpdateListHandler rolls the increment
 * back if that load fails.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class WishUpdateRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final WishUpdateActivity activity;

    WishUpdateRefreshListener(WishUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex++;
        activity.loadComments();
    }
}
