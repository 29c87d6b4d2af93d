package cn.fenreto.xiyou.adapter;

import android.view.View;

import cn.fenreto.xiyou.data.TaskData;

class TaskAgreeClickListener implements
		android.view.View.OnClickListener {
	final TaskOutAdapter adpter;
	private final int position;
	
	TaskAgreeClickListener(TaskOutAdapter adpter, int position){
		this.adpter = adpter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		
		// Action 1 means complain; TaskDialogClickListener treats every non-zero action as a complaint.
		TaskData task = adpter.tasks.get(position);
		adpter.showConfirmDialog(1, task.getWishTitle(), task.getId(), task.getToUserInfo().getId());
		
	}
}
