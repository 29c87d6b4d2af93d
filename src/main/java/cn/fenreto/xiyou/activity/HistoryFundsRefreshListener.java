/*
 * Each pull raises pageIndex and then reloads, so loadHistoryFunds sees the higher page number.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class HistoryFundsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HistoryFundsActivity activity;

    HistoryFundsRefreshListener(HistoryFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> srollView) {
        activity.pageIndex++;
        activity.loadHistoryFunds();
    }

}
