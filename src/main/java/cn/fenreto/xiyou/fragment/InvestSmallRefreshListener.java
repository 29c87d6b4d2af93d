/*
 * Maps the fragment's pull gestures to paging. Pulling down restarts at page 1, and pulling up
 * advances pageIndex before loading; InvestSmallListHandler lowers it again if that request fails.
 */
package cn.fenreto.xiyou.fragment;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class InvestSmallRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final InvestInSmallFragment fragment;

	InvestSmallRefreshListener(InvestInSmallFragment fragment) {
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
