/*
 * Dismisses the activity's dialog and does nothing else; it is the counterpart of
 * FundJoinedConfirmClickListener.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

class FundJoinedCancelClickListener implements View.OnClickListener {
    final FundJoinedActivity activity;

    FundJoinedCancelClickListener(FundJoinedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
