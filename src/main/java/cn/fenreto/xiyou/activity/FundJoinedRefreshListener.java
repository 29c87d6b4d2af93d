/*
 * Each pull raises pageIndex before loading, so the request asks for the next page;
 * FundJoinedLoadHandler lowers it again when that page comes back empty.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class FundJoinedRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FundJoinedActivity activity;

    FundJoinedRefreshListener(FundJoinedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex++;
        activity.loadJoinedPeople();
    }

}
