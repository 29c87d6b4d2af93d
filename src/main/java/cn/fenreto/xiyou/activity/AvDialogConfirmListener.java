/*
 * Handles clicks in the live room's confirm dialog: the confirm button leaves the live room
 * through exitLive, and any other item only closes the dialog.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.R;

import app.ui.DialogItemClickListener;

class AvDialogConfirmListener implements DialogItemClickListener {
    final AvActivity activity;

    AvDialogConfirmListener(AvActivity activity) {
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
        // Reached for every id, confirm included, so the dialog closes after exitLive as well.
        activity.confirmDialog.dismiss();
    }
}
