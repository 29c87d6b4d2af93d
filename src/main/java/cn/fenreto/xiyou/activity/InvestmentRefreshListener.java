/*
 * Pull-to-refresh listener that advances InvestmentActivity.pageIndex by one and then calls
 * loadTasks. The increment comes first, so the request and InvestmentListResponseHandler both see
 * the new page.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class InvestmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final InvestmentActivity activity;

    InvestmentRefreshListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex += 1;
        activity.loadTasks();
    }
}
