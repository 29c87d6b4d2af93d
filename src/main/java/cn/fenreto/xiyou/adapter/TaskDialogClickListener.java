package cn.fenreto.xiyou.adapter;

import android.view.View;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

/**
 * Handles the confirm dialog's buttons for one task action on one wish.
 */
class TaskDialogClickListener implements
		DialogItemClickListener {
	private final String title;
	private final String subtitle;
	private final long wishId;
	
	private final int action;
	final TaskOutAdapter adapter;
	
	TaskDialogClickListener(TaskOutAdapter adapter, int action, String title, String subtitle, long id){
		this.action = action;
		this.adapter = adapter;
		this.title = title;
		this.subtitle = subtitle;
		this.wishId = id;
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
				adapter.fragment.confirmCompletion(title, subtitle, wishId);
			else
				adapter.fragment.submitComplaint(title, subtitle,  wishId);
			
			adapter.confirmDialog.dismiss();
			break;
		// Clicks on any other dialog view are ignored and leave the dialog open.
		default:
			break;
		}

	}

}
