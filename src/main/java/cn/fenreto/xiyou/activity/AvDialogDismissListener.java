/*
 * Makes the activity's supportLayout visible again whenever a dialog it is attached to is
 * dismissed, however the dismissal happened.
 */
package cn.fenreto.xiyou.activity;

import android.content.DialogInterface;
import android.view.View;

class AvDialogDismissListener implements DialogInterface.OnDismissListener {
    final AvActivity activity;

    AvDialogDismissListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.supportLayout.setVisibility(View.VISIBLE);
    }
}
