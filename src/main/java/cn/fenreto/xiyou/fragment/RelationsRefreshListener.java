package cn.fenreto.xiyou.fragment;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh for the relations list; each pull asks for the next page.
 */
class RelationsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RelationsFragment owner;

    RelationsRefreshListener(RelationsFragment relationsFragment) {
    	super();
        owner = relationsFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshview)
    {
        // Advanced first because each load reads pageIndex. Types 0 to 3 load attended users,
        // supporters, supported users and users attending to me; any other type advances the page but
        // loads nothing.
        owner.pageIndex = owner.pageIndex + 1;
        switch(owner.relationType)
        {
        default:
            break;

        case 0:
            owner.fetchAttentionList();
            break;

        case 1:
            owner.fetchSupporters();
            break;

        case 2:
            owner.fetchSupportedUsers();
            break;

        case 3:
            owner.fetchAttentionListForMe();
            break;
        }
    }
}
