/*
 * Calls giveUpFund on the activity, then dismisses its dialog, so the request starts before the
 * dialog closes.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

class FundJoinedConfirmClickListener implements View.OnClickListener {
    final FundJoinedActivity activity;

    FundJoinedConfirmClickListener(FundJoinedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.giveUpFund();
        activity.dialog.dismiss();

    }
}
