/*
 * Whenever the attached dialog is dismissed, by any means, the WishDetailActivity shows its
 * content list again.
 */
package cn.fenreto.xiyou.activity;

import android.content.DialogInterface;

class WishDetailDismissListener implements DialogInterface.OnDismissListener {
	final WishDetailActivity activity;

	WishDetailDismissListener(final WishDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.showContentList();
	}
}
