/*
 * Drives paging of the wallet records through activity.pageIndex before each loadRecords call.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

/**
 * 下拉刷新与上拉加载更多
 */
class WalletRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final WalletActivity activity;
    WalletRefreshListener(WalletActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新，重新加载
        activity.pageIndex = 1;
        activity.loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载更多
        // Pulling up advances the page, so a list on page 1 requests page 2; pulling down resets
        // it to 1.
        activity.pageIndex += 1;
        activity.loadRecords();
    }
}
