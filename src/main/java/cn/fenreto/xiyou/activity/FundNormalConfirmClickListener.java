/*
 * Calls joinFund on the activity, then dismisses its dialog, so the request starts before the
 * dialog closes.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

class FundNormalConfirmClickListener implements View.OnClickListener {
    final FundNormalActivity activity;

    FundNormalConfirmClickListener(FundNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.joinFund();
        activity.dialog.dismiss();

    }
}
