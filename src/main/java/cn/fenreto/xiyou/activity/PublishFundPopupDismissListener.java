/*
 * Closes the same dialog field of PublishFundActivity as PublishFundDialogDismissListener when its
 * view is clicked.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

class PublishFundPopupDismissListener implements View.OnClickListener {
    final PublishFundActivity activity;

    PublishFundPopupDismissListener(PublishFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
