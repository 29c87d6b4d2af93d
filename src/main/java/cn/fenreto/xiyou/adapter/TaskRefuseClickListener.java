package cn.fenreto.xiyou.adapter;

import android.view.View;

import cn.fenreto.xiyou.data.TaskData;

class TaskRefuseClickListener implements
		android.view.View.OnClickListener {
	
	final TaskOutAdapter adpter;
	private final int position;
	
	TaskRefuseClickListener(TaskOutAdapter adpter, int position){
		this.adpter = adpter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		// Action 0 is the only value TaskDialogClickListener maps to confirmCompletion.
		TaskData task = adpter.tasks.get(position);
		adpter.showConfirmDialog(0, task.getWishTitle(), task.getId(), task.getToUserInfo().getId());
		
	}
	
	
}
