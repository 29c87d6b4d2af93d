/*
 * Opens WebActivity for the ad that was tapped and passes the ad's htmlSrc as the "url" extra.
 */
package cn.fenreto.xiyou.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.fenreto.xiyou.activity.WebActivity;

class SquareItemClickListener implements
	OnItemClickListener
{
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Item positions are offset by one from the ads list. Position 0 opens nothing, and
		// position 3 opens ads.get(2).
		if (position < 1) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
		intent.putExtra("url", fragment.ads.get(position - 1).getHtmlSrc());
		fragment.startActivity(intent);
	}

	final SquareFragment fragment;
	SquareItemClickListener(final SquareFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	
	}
