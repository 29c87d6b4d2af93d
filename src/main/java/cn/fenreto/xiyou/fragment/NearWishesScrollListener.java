/*
 * Tracks the list's scroll position for NearWishesFragment. onScroll caches the latest
 * first-visible index, visible count and total count, and onScrollStateChanged reads them when the
 * scroll state becomes 0.
 */
package cn.fenreto.xiyou.fragment;

import android.view.View;
import android.widget.AbsListView;

class NearWishesScrollListener implements AbsListView.OnScrollListener {

	private int firstVisibleItem;
	private int totalItemCount;
	private int visibleItemCount;
	final NearWishesFragment fragment;
	
	NearWishesScrollListener(NearWishesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == 0) {
			View item;
			// At the top of the list the lookup skips one child and takes the second view; when
			// every item fits on screen, no view is picked.
			if (firstVisibleItem == 0) {// 如果当前可视第一行为 0
				item = fragment.listView.getChildAt(firstVisibleItem + 1);// 获取屏幕中第二项的 view
			} else if (visibleItemCount == totalItemCount) {// 屏幕中可显示 items 为全部 items
				item = null;
			} else {
				item = fragment.listView.getChildAt(firstVisibleItem);// 获取屏幕中当前第一项的 view
			}
		}
	}

}
