/*
 * Closes PersonalPopularityActivity when the attached view is clicked, by calling finish on it.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PersonalPopularityActivity activity;

    FinishClickListener(PersonalPopularityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
