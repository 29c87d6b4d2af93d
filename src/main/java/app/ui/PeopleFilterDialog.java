/*
 * Dialog that only passes its theme to Dialog and closes itself through dismissDialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * 附近的人筛选对话框
 */
public class PeopleFilterDialog extends Dialog {

	public PeopleFilterDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		dismiss();
	}
}
