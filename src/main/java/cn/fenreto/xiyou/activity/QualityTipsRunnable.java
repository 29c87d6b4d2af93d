/*
 * Runs on the AvActivity UI thread on each AvRefreshTimerTask tick and puts the AV quality tips,
 * formatted by buildLogText, into the dialog title.
 */
package cn.fenreto.xiyou.activity;

import android.text.TextUtils;

/**
 * 刷新音视频质量提示
 *
 */
class QualityTipsRunnable implements Runnable
{

	final AvRefreshTimerTask timerTask;

	QualityTipsRunnable(AvRefreshTimerTask timerTask)
	{
		this.timerTask = timerTask;
	}


	@Override
	public void run()
    {
        // Skipped until the group is joined and the title view exists.
        if ((timerTask.activity.groupJoined) && (timerTask.activity.dialogTitle != null))
        {
            String str = timerTask.activity.qavsdkControl.getQualityTips();
            String tips = timerTask.activity.buildLogText(str);
            // Empty text keeps the previous title.
            if (!TextUtils.isEmpty(tips)) timerTask.activity.dialogTitle.setText(tips);
        }
    }
}
