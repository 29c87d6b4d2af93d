/*
 * Opens a profile when a comment's nickname is tapped: a user ID differing from
 * AppConfig.currentUserId starts OtherDataActivity with that ID parsed to a long as the "id"
 * extra, otherwise MyDataActivity opens.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;

import api.AppConfig;

class CommentClickListener implements View.OnClickListener {
	private final int position;
	private final CommentAdapter adapter;

	CommentClickListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed at bind time but the list is read at click time; a non-numeric ID
		// makes Long.parseLong throw NumberFormatException.
		if(!AppConfig.currentUserId.equals(adapter.comments.get(position).getUserID()))
			adapter.context.startActivity(new Intent(adapter.context, OtherDataActivity.class)
			.putExtra("id", Long.parseLong(adapter.comments.get(position).getUserID())));
		else {
			adapter.context.startActivity(new Intent(adapter.context, MyDataActivity.class));
		}
	}
}
