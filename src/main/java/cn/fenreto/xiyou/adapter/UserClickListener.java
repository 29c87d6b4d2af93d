/*
 * Opens a profile for a tapped row of a BlacklistAdapter, using its users list and context. The ID
 * is turned into a string with "" only to compare it against AppConfig.currentUserId. A match
 * opens MyDataActivity; otherwise OtherDataActivity gets the unconverted ID as its "id" extra.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;

import api.AppConfig;

class UserClickListener implements View.OnClickListener {
	private final int position;
	private final BlacklistAdapter adapter;

	UserClickListener(BlacklistAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(AppConfig.currentUserId.equals(adapter.users.get(position).getId() + ""))
			adapter.context.startActivity(new Intent(adapter.context, MyDataActivity.class));
		else {
			Intent intent = new Intent(adapter.context, OtherDataActivity.class);
			intent.putExtra("id", adapter.users.get(position).getId());
			adapter.context.startActivity(intent);
		}
	}
}
