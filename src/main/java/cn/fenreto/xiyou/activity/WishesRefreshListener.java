/*
 * Drives paging for the wishes list. Pulling down resets pageIndex to 1 and pulling up increments
 * it, and both then call loadWishes. For example, three pulls up from page 1 reach page 4.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class WishesRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AttentionWishesUpdatesActivity activity;
    WishesRefreshListener(AttentionWishesUpdatesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.loadWishes();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex += 1;
        activity.loadWishes();
    }
}
