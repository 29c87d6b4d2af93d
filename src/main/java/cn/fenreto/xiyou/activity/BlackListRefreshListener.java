/*
 * Drives blacklist paging. Pulling down resets pageIndex to 1 so the load handler replaces the
 * list, and pulling up advances pageIndex so the next page is appended. Both then call
 * loadBlackList.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class BlackListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ManageBlackListActivity activity;
    BlackListRefreshListener(ManageBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.pageIndex = 1;
        this.activity.loadBlackList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.pageIndex++;
        this.activity.loadBlackList();
    }
}
