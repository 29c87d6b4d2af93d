/*
 * Opens OtherDataActivity with the wish publisher's ID as the "id" extra. Unlike the comment and
 * blacklist listeners, there is no check against the current user, so tapping one's own avatar
 * also lands there.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.OtherDataActivity;

class WishAttentionClickListener implements View.OnClickListener {
	private final int position;
	private final WishAttentionAdapter adapter;

	WishAttentionClickListener(WishAttentionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(new Intent(adapter.context, OtherDataActivity.class)
		.putExtra("id", adapter.attentions.get(position).getWish().getPublishUser().getId()));
	}
}
