/*
 * Pull-to-refresh listener for the history video list. Each pull calls loadRecords directly and
 * does not touch any page index.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class HistoryVideoRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HistoryVideoRecordsActivity activity;

    HistoryVideoRefreshListener(HistoryVideoRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadRecords();
    }
}
