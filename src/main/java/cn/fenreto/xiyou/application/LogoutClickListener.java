/*
 * Positive-button listener for the kicked-offline AlertDialog: it dismisses the dialog first, then
 * runs the manager's logout.
 */
package cn.fenreto.xiyou.application;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener{
	final RongImManager manager;
	
	LogoutClickListener(RongImManager outer){
		this.manager = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.logout2();
	}
}
