package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class FundJoinedRefreshListener implements PullToRefreshBase.e_2<ListView> {
    final FundJoinedActivity activity;

    FundJoinedRefreshListener(FundJoinedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex++;
        activity.loadFundPeople();
    }

}
