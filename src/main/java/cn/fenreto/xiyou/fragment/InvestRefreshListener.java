/*
 * Turns pull gestures on the supporters list into page requests: pulling down restarts at page 1,
 * pulling up moves to the next page, and both then call loadSupports.
 */
package cn.fenreto.xiyou.fragment;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class InvestRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final InvestInLargeFragment fragment;

	InvestRefreshListener(InvestInLargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageIndex = 1;
		fragment.loadSupports();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageIndex++;
		fragment.loadSupports();
	}
}
