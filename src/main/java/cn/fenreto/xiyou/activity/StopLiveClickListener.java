/*
 * Closes the stop-live screen, first switching the application's tab host to the tab tagged "live"
 * when a tab host is set.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.application.WBApplication;

class StopLiveClickListener implements View.OnClickListener {
     final StopLiveActivity activity;

    StopLiveClickListener(StopLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 返回开始直播界面
        WBApplication myApplication = (WBApplication) activity.getApplication();
        // finish() sits inside this check, so with a null application the screen stays open.
        if (myApplication != null) {
            if (myApplication.getTabHost() != null) {
                myApplication.getTabHost().setCurrentTabByTag("live");
            }
            activity.finish();
        }
    }
}
