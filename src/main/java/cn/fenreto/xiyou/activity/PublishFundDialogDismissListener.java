/*
 * Dismisses PublishFundActivity's dialog when the attached view is clicked; it holds the activity
 * to reach that dialog.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

class PublishFundDialogDismissListener implements View.OnClickListener {
    final PublishFundActivity activity;

    PublishFundDialogDismissListener(PublishFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
