package cn.fenreto.xiyou.adapter;

import android.view.View;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

/**
 * Handles the confirm dialog's buttons for one task action on one task.
 */
class TaskDialogClickListener implements
		DialogItemClickListener {
	private final String wishTitle;
	private final String taskId;
	private final long toUserId;
	
	private final int action;
	final TaskOutAdapter adapter;
	
	TaskDialogClickListener(TaskOutAdapter adapter, int action, String wishTitle, String taskId, long toUserId){
		this.action = action;
		this.adapter = adapter;
		this.wishTitle = wishTitle;
		this.taskId = taskId;
		this.toUserId = toUserId;
	}

	@Override
	public void onDialogItemClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			adapter.confirmDialog.dismiss();

			break;
		case R.id.confirm:
			// Only 0 confirms completion; every other action value complains. The dialog is
			// dismissed after either call.
			if(action == 0)
				adapter.fragment.confirmCompletion(wishTitle, taskId, toUserId);
			else
				adapter.fragment.submitComplaint(wishTitle, taskId,  toUserId);
			
			adapter.confirmDialog.dismiss();
			break;
		// Clicks on any other dialog view are ignored and leave the dialog open.
		default:
			break;
		}

	}

}
