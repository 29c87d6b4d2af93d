/*
 * Each pull advances TasksActivity.pageIndex and loads that page; TasksListResponseHandler steps
 * it back when the page comes back empty or fails.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class TasksRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TasksActivity activity;

    TasksRefreshListener(TasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex++;
        activity.loadTasks();
    }
}
