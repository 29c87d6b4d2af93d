package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

/**
 * Each pull requests the next page of wishes.
 */
class HistoryWishRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HistoryWishesActivity activity;

    HistoryWishRefreshListener(HistoryWishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before loading so the response handler sees the new page; it steps back on
        // an empty reply or a failure.
        activity.pageIndex += 1;
        activity.loadWishes();
    }
}
