/*
 * Turns pull gestures on the task list into page requests through fragment.fetchTaskList, whose
 * reply TaskListHandler handles.
 */
package cn.fenreto.xiyou.fragment;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;
import com.refresh.library.PullToRefreshBase.OnRefreshListener2;

class TaskRefreshListener implements
	OnRefreshListener2<ListView>
{
final TaskInFragment fragment;

	TaskRefreshListener(final TaskInFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

@Override
public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		fragment.pageIndex = 1;
		fragment.fetchTaskList();
	}

@Override
public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Moving from page 2, a pull-up requests page 3. An empty or failed reply returns
		// pageIndex to 2.
		fragment.pageIndex++;
		fragment.fetchTaskList();
	}

	}
