/*
 * Pull-to-refresh empties activity.wishes before calling fetchUpdates, so the reloaded rows
 * replace the list rather than being appended by UpdatesLoadHandler.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class UpdatesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final UpdatesManageActivity activity;
    UpdatesRefreshListener(UpdatesManageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //清空数据刷新
        activity.wishes.clear();
        activity.fetchUpdates();
    }
}
