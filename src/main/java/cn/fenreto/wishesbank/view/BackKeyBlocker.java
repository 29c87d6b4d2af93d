/*
 * Consumes the back key for a dialog so that back never cancels or dismisses it, while every other
 * key falls through to the dialog's normal handling.
 */
package cn.fenreto.wishesbank.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlocker implements DialogInterface.OnKeyListener {
	final SupportSmallDialog dialog;

	BackKeyBlocker(SupportSmallDialog supportSmallDialog) {
		dialog = supportSmallDialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// True for both the down and the up event of KEYCODE_BACK marks them as handled; false for
		// any other key leaves it to the default processing.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

}
