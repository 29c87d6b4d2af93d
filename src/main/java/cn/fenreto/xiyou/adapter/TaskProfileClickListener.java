package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.OtherDataActivity;

/**
 * Opens the profile of the task's target user, passing that user's id as the "id" extra.
 */
class TaskProfileClickListener implements
		android.view.View.OnClickListener {
	private final int position;
	final TaskOutAdapter adpter;
	
	TaskProfileClickListener(TaskOutAdapter adpter, int position){
		this.position = position;
		this.adpter = adpter;
	}

	@Override
	public void onClick(View v) {
		
		adpter.context.startActivity(new Intent(adpter.context, OtherDataActivity.class).putExtra("id", adpter.tasks.get(position).getToUserInfo().getId()));
	}
}
