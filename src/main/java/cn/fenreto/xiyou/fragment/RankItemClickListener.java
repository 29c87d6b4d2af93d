/*
 * Item click listener built for a RankFragment, which it keeps in owner; each click reports the
 * adapter position and the row id.
 */
package cn.fenreto.xiyou.fragment;

import android.view.View;
import android.widget.AdapterView;

class RankItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RankFragment owner;

    RankItemClickListener(RankFragment rankFragment) {
    	super();
        owner = rankFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View parentView, int position, long id)
    {
    }
}
