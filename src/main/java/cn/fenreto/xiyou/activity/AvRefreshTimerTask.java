/*
 * Timer job that hands each tick to the AvActivity UI thread as a QualityTipsRunnable, so views
 * are touched only there.
 */
package cn.fenreto.xiyou.activity;

import java.util.TimerTask;

class AvRefreshTimerTask extends TimerTask {
    final AvActivity activity;

    AvRefreshTimerTask(AvActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void run()
    {
        activity.runOnUiThread(new QualityTipsRunnable(this));
    }
}
