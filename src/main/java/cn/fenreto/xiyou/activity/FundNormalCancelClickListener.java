/*
 * Dismisses the activity's dialog and does nothing else; it is the counterpart of
 * FundNormalConfirmClickListener.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

class FundNormalCancelClickListener implements View.OnClickListener {
    final FundNormalActivity activity;

    FundNormalCancelClickListener(FundNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
