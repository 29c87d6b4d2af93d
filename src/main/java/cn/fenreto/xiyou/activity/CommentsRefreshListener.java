/*
 * Pull-to-refresh handler for the comments list; each direction sets pageIndex before calling
 * loadComments, and CommentsResponseHandler reads that page number.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class CommentsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CommentsActivity activity;

    CommentsRefreshListener(CommentsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	//下拉刷新
        activity.pageIndex = 1;
        activity.loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	//上拉加载
        activity.pageIndex = (1 + activity.pageIndex);
        activity.loadComments();
    }
}
