/*
 * On each pull-to-refresh, advances the search page index and reruns the search with the trimmed
 * keyword, so the gesture fetches the next page instead of reloading page one.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
	
	final SearchUsersActivity activity;
	
	SearchRefreshListener(SearchUsersActivity activity){this.activity = activity;}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// SearchUsersResponseHandler steps this index back when the new page fails or comes back
		// empty.
		activity.pageIndex++;
		activity.searchUsers(activity.keywordEdit.getText().toString().trim());
	}
}
