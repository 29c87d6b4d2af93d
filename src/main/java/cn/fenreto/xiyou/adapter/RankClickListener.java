/*
 * Handles a tap on a plain rank row's avatar. If the ranked user at the stored position has the
 * current user's id, it opens the own-profile screen; otherwise it opens the other-user screen
 * with that id in the "id" extra. The list is read when the tap happens, not when the listener is
 * bound.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import api.AppConfig;
import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;

class RankClickListener implements View.OnClickListener{
	final RankAdapter2 adapter;
	private final int position;

	RankClickListener(RankAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.currentUser.getId() == adapter.rankList
				.get(position).getUser().getId()) {
			adapter.context.startActivity(new Intent(adapter.context,
					MyDataActivity.class));
		} else {
			adapter.context.startActivity(new Intent(adapter.context,
					OtherDataActivity.class).putExtra(
					"id", adapter.rankList.get(position).getUser().getId()));
		}
	}
	
}
