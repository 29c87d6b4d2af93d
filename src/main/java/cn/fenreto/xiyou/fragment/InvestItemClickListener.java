/*
 * Receives taps on rows of the investment list; onItemClick has an empty body, so a tap changes
 * nothing.
 */
package cn.fenreto.xiyou.fragment;

import android.view.View;
import android.widget.AdapterView;

class InvestItemClickListener implements AdapterView.OnItemClickListener {

	final InvestInLargeFragment fragment;

	InvestItemClickListener(InvestInLargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
