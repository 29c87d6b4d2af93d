/*
 * On click, takes the task at a fixed position from TaskOutAdapter and opens its confirmation
 * dialog for a complaint. The wish title, the task ID and the recipient's ID are passed along.
 */
package cn.fenreto.xiyou.adapter;

import android.view.View;

import cn.fenreto.xiyou.data.TaskData;

class TaskAgreeClickListener implements
		android.view.View.OnClickListener {
	final TaskOutAdapter adapter;
	private final int position;
	
	TaskAgreeClickListener(TaskOutAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		
		// Action 1 means complain; TaskDialogClickListener treats every non-zero action as a complaint.
		TaskData task = adapter.tasks.get(position);
		// getToUserInfo must be non-null. If the user confirms, these three values reach the
		// fragment's submitComplaint.
		adapter.showConfirmDialog(1, task.getWishTitle(), task.getId(), task.getToUserInfo().getId());
		
	}
}
