package cn.fenreto.xiyou.adapter;

import android.view.View;

import cn.fenreto.xiyou.activity.ManageBlackListActivity;

/**
 * Asks the blacklist screen to take the user in this row off the blacklist.
 */
class RemoveFromBlacklistClickListener implements View.OnClickListener {
	private final int position;
	private final BlacklistAdapter adapter;

	RemoveFromBlacklistClickListener(BlacklistAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((ManageBlackListActivity) adapter.context).cancelBlack(adapter.users.get(position).getId() + "");
	}
}
