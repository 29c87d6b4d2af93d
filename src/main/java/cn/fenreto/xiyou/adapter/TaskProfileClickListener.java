/*
 * On click, opens OtherDataActivity for the recipient of the task at a fixed position, putting the
 * recipient's ID in the "id" extra. Unlike the rank and wishes listeners, this one never checks
 * for the current user and never opens MyDataActivity.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.OtherDataActivity;

class TaskProfileClickListener implements
		android.view.View.OnClickListener {
	private final int position;
	final TaskOutAdapter adapter;
	
	TaskProfileClickListener(TaskOutAdapter adapter, int position){
		this.position = position;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
		// The task and its recipient are read at click time, so both must still exist then.
		adapter.context.startActivity(new Intent(adapter.context, OtherDataActivity.class).putExtra("id", adapter.tasks.get(position).getToUserInfo().getId()));
	}
}
