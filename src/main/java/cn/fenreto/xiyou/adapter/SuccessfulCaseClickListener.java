/*
 * Handles a tap on a successful-case row's avatar. It opens the own-profile screen when the wish's
 * publisher is the current user, otherwise the other-user profile screen with the publisher's id.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import api.AppConfig;
import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;

class SuccessfulCaseClickListener implements View.OnClickListener{
	private final int position;
	final SuccessfulCasesAdapter adapter;

	SuccessfulCaseClickListener(SuccessfulCasesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The publisher id is turned into text and compared by equals with the stored current-user
		// id string; the other screen still receives the id in its original type under "id".
		if (AppConfig.currentUserId
				.equals(adapter.wishes.get(position).getPublishUser().getId()
						+ "")) {//我自己
			adapter.context.startActivity(new Intent(adapter.context,
					MyDataActivity.class));
		} else {//别人
			Intent i = new Intent(adapter.context,
					OtherDataActivity.class);
			i.putExtra("id", 
					adapter.wishes.get(position).getPublishUser().getId());
			adapter.context.startActivity(i);
		}
	}
}
