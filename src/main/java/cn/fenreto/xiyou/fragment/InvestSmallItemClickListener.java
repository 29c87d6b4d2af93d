/*
 * Item-click listener that keeps the owning InvestInSmallFragment given at construction.
 */
package cn.fenreto.xiyou.fragment;

import android.view.View;
import android.widget.AdapterView;

class InvestSmallItemClickListener implements AdapterView.OnItemClickListener {

	final InvestInSmallFragment fragment;

	InvestSmallItemClickListener(InvestInSmallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
