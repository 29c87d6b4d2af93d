package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class HistoryFundsRefreshListener implements PullToRefreshBase.e_2<ListView> {
    final HistoryFundsActivity activity;

    HistoryFundsRefreshListener(HistoryFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> srollView) {
        activity.pageIndex++;
        activity.loadHistory();
    }

}
