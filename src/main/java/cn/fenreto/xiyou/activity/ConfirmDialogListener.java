/*
 * Handles clicks in the activity's confirm dialog. The confirm button calls exitLive, and every
 * click, on any item, then dismisses confirmDialog.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

class ConfirmDialogListener implements DialogItemClickListener {
    final AvActivity activity;

    ConfirmDialogListener(AvActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDialogItemClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                activity.exitLive();
                break;
            default:
                break;
        }
        activity.confirmDialog.dismiss();
    }
}
