/*
 * Runs StartupActivity.autoLogin on the handler's thread whenever any message arrives; the
 * message's what value is ignored.
 */
package cn.fenreto.xiyou.activity;

import android.os.Handler;
import android.os.Message;

class StartupHandler extends Handler {
    final StartupActivity activity;

    StartupHandler(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        activity.autoLogin();
    }
}
