/*
 * However the attached dialog closes, the activity switches back to showing its content list.
 */
package cn.fenreto.xiyou.activity;

import android.content.DialogInterface;

class WishDetailDismissListener2 implements DialogInterface.OnDismissListener {
	final WishDetailActivity activity;
	WishDetailDismissListener2(WishDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.showContentList();
	}

}
