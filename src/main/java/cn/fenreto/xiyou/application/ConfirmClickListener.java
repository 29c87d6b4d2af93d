/*
 * Dialog button listener for the kicked-offline warning: a click on the confirm view logs out
 * through the handler's manager, then dismisses the dialog that the handler keeps.
 */
package cn.fenreto.xiyou.application;

import android.view.View;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

class ConfirmClickListener implements DialogItemClickListener{
	/**
	 * Gives access to both the manager, for logout2, and the dialog currently on screen.
	 */
	final KickedOfflineHandler handler;

	ConfirmClickListener(KickedOfflineHandler outer){
		this.handler = outer;
	}

	@Override
	public void onDialogItemClick(View view) {
		if(view.getId() == R.id.confirm){
			handler.owner.logout2();
			handler.dialog.dismiss();
		}
	}
}
