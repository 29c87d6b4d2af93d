/*
 * On click, takes the task at a fixed position from TaskOutAdapter and opens its confirmation
 * dialog for action 0. The wish title, the task ID and the recipient's ID are passed along.
 */
package cn.fenreto.xiyou.adapter;

import android.view.View;

import cn.fenreto.xiyou.data.TaskData;

class TaskRefuseClickListener implements
		android.view.View.OnClickListener {
	
	final TaskOutAdapter adapter;
	private final int position;
	
	TaskRefuseClickListener(TaskOutAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		// Action 0 is the only value TaskDialogClickListener maps to confirmCompletion.
		TaskData task = adapter.tasks.get(position);
		// If the user confirms, TaskDialogClickListener passes these three values to the
		// fragment's confirmCompletion.
		adapter.showConfirmDialog(0, task.getWishTitle(), task.getId(), task.getToUserInfo().getId());
		
	}
	
	
}
