package cn.fenreto.xiyou.fragment;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

/**
 * 愿望列表的下拉刷新与上拉加载
 */
class NearWishesRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final NearWishesFragment fragment;

	NearWishesRefreshListener(NearWishesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A new location fix reloads page 1; NearWishesLocationListener resets pageIndex.
		fragment.startLocation();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The load handlers step pageIndex back on failure or on an empty page.
		fragment.pageIndex += 1;
		if (fragment.queryType == 0) {
			fragment.fetchNearWishes(fragment.pageIndex, fragment.pageSize, fragment.gender, fragment.sort, fragment.playingState);
		} else {
			fragment.fetchAttentionWishes(fragment.pageIndex, fragment.pageSize, fragment.gender, fragment.sort, fragment.playingState);
		}
	}

}
