/*
 * On click, opens a profile for the ranked user at a fixed position. If that user's ID equals
 * AppConfig.currentUser's ID, MyDataActivity opens. Otherwise OtherDataActivity opens with the
 * user's ID in the "id" extra.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import api.AppConfig;
import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;

class RankProfileClickListener implements
		android.view.View.OnClickListener {
	private final int position;
	final RankAdapter adapter;
	
	RankProfileClickListener(RankAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * AppConfig.currentUser must be set, and position must still index the adapter's users when
	 * the click happens.
	 */
	@Override
	public void onClick(View v) {
		
		// 跳转自己的 MyDataActivity
		
		if(AppConfig.currentUser.getId() == (adapter.users.get(position).getId()))
		{
			// The user's own profile opens with no extras.
			adapter.context.startActivity(new Intent(adapter.context, MyDataActivity.class));
		} else {
			// 跳转他人的 OtherDataActivity
			adapter.context.startActivity(new Intent(adapter.context, OtherDataActivity.class).putExtra("id", adapter.users.get(position).getId()));
		}
	}
}
