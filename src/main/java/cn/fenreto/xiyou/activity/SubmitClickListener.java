/*
 * Forwards each click on its registered view to the activity's new-password submission.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener{
	
	/**
	 * Set once at construction, so every click reaches this same activity.
	 */
	final SetNewPasswordActivity activity;
	
	SubmitClickListener(SetNewPasswordActivity activity){this.activity = activity;}

	@Override
	public void onClick(View v) {
		activity.submitNewPassword();
	}
}
