/*
 * Closes the activity's error dialog and finishes the activity when the dialog's confirm view is
 * clicked; clicks on any other view do nothing.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import app.ui.DialogItemClickListener;

import cn.fenreto.xiyou.R;

class AuthenticationConfirmListener implements DialogItemClickListener {
	final AuthenticationTwoActivity activity;

	AuthenticationConfirmListener(final AuthenticationTwoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDialogItemClick(View view) {
		if (view.getId() == R.id.confirm) {
			activity.errorDialog.dismiss();
			activity.finish();
		}
	}
}
