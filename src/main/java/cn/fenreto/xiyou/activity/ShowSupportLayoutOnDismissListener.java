/*
 * Shows AvActivity's support layout once its dialog closes, the same as
 * RestoreSupportLayoutOnDismissListener does.
 */
package cn.fenreto.xiyou.activity;

import android.content.DialogInterface;
import android.view.View;

class ShowSupportLayoutOnDismissListener implements DialogInterface.OnDismissListener{
    final AvActivity activity;

    ShowSupportLayoutOnDismissListener(AvActivity avActivity) {
        activity = avActivity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.supportLayout.setVisibility(View.VISIBLE);
    }
}
