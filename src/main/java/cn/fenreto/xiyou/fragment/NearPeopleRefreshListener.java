/*
 * Pulling down requests a new location fix, after which NearPeopleLocationListener reloads page 1.
 * Pulling up increments pageIndex and loads the next page with the fragment's current gender and
 * period filters.
 */
package cn.fenreto.xiyou.fragment;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class NearPeopleRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final NearPeopleFragment fragment;

	NearPeopleRefreshListener(NearPeopleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.startLocation();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageIndex += 1;
		fragment.loadPeople(fragment.pageIndex, fragment.pageSize, fragment.gender, fragment.period);
	}

}
