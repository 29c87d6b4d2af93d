/*
 * Same effect as the first dismiss listener: closing the attached dialog returns the activity to
 * its content list.
 */
package cn.fenreto.xiyou.activity;

import android.content.DialogInterface;

class WishDetailSecondDismissListener implements DialogInterface.OnDismissListener {
	final WishDetailActivity activity;
	WishDetailSecondDismissListener(WishDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.showContentList();
	}

}
