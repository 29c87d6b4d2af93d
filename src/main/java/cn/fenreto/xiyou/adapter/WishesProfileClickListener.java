/*
 * On click, decides whose profile a wish's avatar opens. It compares AppConfig.currentUserId, held
 * as a string, with the publisher's ID turned into text. A match opens MyDataActivity; any other
 * publisher opens OtherDataActivity with the ID as the "id" extra.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import api.AppConfig;
import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;

class WishesProfileClickListener implements
		android.view.View.OnClickListener {
	private final int position;
	final NearWishesAdapter adapter;
	
	WishesProfileClickListener(NearWishesAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		
		// For example, a currentUserId of "1024" and a publisher ID of 1024 both give "1024", so
		// the user's own profile opens. The publisher and currentUserId must both be non-null.
		if(AppConfig.currentUserId.equals(String.valueOf(adapter.wishes.get(position).getPublishUser().getId())))
		{
			adapter.context.startActivity(new Intent(adapter.context, MyDataActivity.class));
		
		} else {
			Intent otRecentIntent = new Intent(adapter.context, OtherDataActivity.class);
			// The extra keeps the ID's own type rather than the string used for the comparison,
			// matching how RankProfileClickListener passes "id".
			otRecentIntent.putExtra("id", adapter.wishes.get(position).getPublishUser().getId());
			adapter.context.startActivity(otRecentIntent);
		}
	}
}
