/*
 * Handles the two buttons of the delete dialog that LiveRecordAdapter opens. Cancel only dismisses
 * the adapter's current dialog. Confirm passes the stored strings to
 * ManageVideoRecordsActivity.deleteRecord and then dismisses the dialog.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.View;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.activity.ManageVideoRecordsActivity;

class DeleteConfirmDialogListener implements DialogItemClickListener {
	
	/**
	 * showDeleteDialog fills title with the record's file ID and content with its ID, in that
	 * order.
	 */
	private final String title;
	private final String content;
	
	private final Context context;
	
	final LiveRecordAdapter adapter;
	
	DeleteConfirmDialogListener(LiveRecordAdapter adapter, Context context, String title, String content){
		this.context = context;
		this.adapter = adapter;
		this.title = title;
		this.content = content;
	}
	
	@Override
	
	public void onDialogItemClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			adapter.confirmDialog.dismiss();
			

			break;
		// Confirm casts context to ManageVideoRecordsActivity, so that is the context this
		// listener must be given.
		case R.id.confirm:
			
			((ManageVideoRecordsActivity)context).deleteRecord(title, content);
			adapter.confirmDialog.dismiss();
			
			break;
		default:
			break;
		}

	}
}
