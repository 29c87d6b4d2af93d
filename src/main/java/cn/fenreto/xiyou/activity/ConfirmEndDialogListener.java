/*
 * Handles clicks in the end-of-live confirm dialog. The confirm button calls sendExitMessage, and
 * every click dismisses the activity's confirmDialog, the same field the other confirm listener
 * closes.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

class ConfirmEndDialogListener implements DialogItemClickListener {
    final AvActivity activity;

    ConfirmEndDialogListener(AvActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDialogItemClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                activity.sendExitMessage();
                break;
            default:
                break;
        }
        activity.confirmDialog.dismiss();
    }
}
