/*
 * Each pull advances pageIndex by one and loads that page; WishesListResponseHandler appends pages
 * after the first and steps pageIndex back on failure.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class SuccessfulCasesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SuccessfulCasesActivity activity;

    SuccessfulCasesRefreshListener(SuccessfulCasesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex++;
        activity.loadWishes();
    }
}
