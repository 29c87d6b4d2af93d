/*
 * Maps pull gestures on the outgoing-task list to paging: pulling down resets pageIndex to 1 and
 * pulling up advances it. Each then calls loadTasks, whose handler reads pageIndex.
 */
package cn.fenreto.xiyou.fragment;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class TaskOutRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final TaskOutFragment fragment;

	TaskOutRefreshListener(TaskOutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageIndex = 1;
		fragment.loadTasks();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageIndex++;
		fragment.loadTasks();
	}
}
