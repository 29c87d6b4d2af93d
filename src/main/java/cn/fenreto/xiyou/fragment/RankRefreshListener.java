/*
 * On each pull, advances the RankFragment's page counter and then fetches the next page. It loads
 * popularity ranks when the fragment's rankType is 0 and rich ranks otherwise. In both cases it
 * passes the hosting RankActivity's own rankType, so the host must be a RankActivity.
 */
package cn.fenreto.xiyou.fragment;

import android.widget.ListView;

import cn.fenreto.xiyou.activity.RankActivity;

import com.refresh.library.PullToRefreshBase;

class RankRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RankFragment owner;

    RankRefreshListener(RankFragment rankFragment) {
    	super();
        owner = rankFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshview)
    {
        owner.pageIndex = owner.pageIndex + 1;
        if(owner.rankType == 0)
            owner.fetchPopularityRank(((RankActivity)owner.getActivity()).rankType);
        else
            owner.fetchRichRank(((RankActivity)owner.getActivity()).rankType);
    }
}
