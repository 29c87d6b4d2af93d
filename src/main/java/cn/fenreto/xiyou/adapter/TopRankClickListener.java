/*
 * Handles a tap on a top-three rank row's avatar. It opens the own-profile screen when the ranked
 * user at the stored position has the current user's id, otherwise the other-user profile screen
 * with that id in the "id" extra. The position is fixed at bind time; the list is read only when
 * tapped.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import api.AppConfig;
import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;

class TopRankClickListener implements View.OnClickListener{
	private final int position;
	final RankAdapter2 adapter;
	
	TopRankClickListener(RankAdapter2 adapter, int position) {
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
					"id", adapter.rankList
							.get(position).getUser().getId()));
		}
	}
}
