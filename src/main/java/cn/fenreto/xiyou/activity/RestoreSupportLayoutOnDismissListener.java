/*
 * When the dialog this is attached to is dismissed, for any reason, it makes AvActivity's support
 * layout visible again.
 */
package cn.fenreto.xiyou.activity;

import android.content.DialogInterface;
import android.view.View;

class RestoreSupportLayoutOnDismissListener implements DialogInterface.OnDismissListener{
    final AvActivity activity;

    RestoreSupportLayoutOnDismissListener(AvActivity avActivity) {
        activity = avActivity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.supportLayout.setVisibility(View.VISIBLE);
    }
}
