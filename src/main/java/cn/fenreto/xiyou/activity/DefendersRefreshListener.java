/*
 * Pull-to-refresh handler for the defenders list: pulling down reloads from page 1, and pulling up
 * loads the next page.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

/**
 * 守护者列表刷新
 *
 */
class DefendersRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{

	final DefendersActivity activity;

	DefendersRefreshListener(DefendersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		activity.pageIndex = 1;
		activity.loadDefenders();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// DefendersResponseHandler decrements it again on a failure or an empty later page.
		activity.pageIndex++;
		activity.loadDefenders();
	}
}
