/*
 * Dismisses PublishFundActivity's dialog, then calls uploadAvatar with the fund name chosen there.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

/**
 * 确认选择众筹：关闭对话框后开始创建愿望
 */
class ConfirmClickListener implements View.OnClickListener {
    final PublishFundActivity activity;

    ConfirmClickListener(PublishFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // The fund name is read at click time, not when the listener was built.
        activity.uploadAvatar(activity.selectedFundName);
    }
}
