/*
 * On each connectivity broadcast it reads the current network type through AvUtil, logs it, and
 * passes any non-zero type to AvActivity's qavsdkControl.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.fenreto.xiyou.util.AvUtil;

/**
 * 网络变化时把新的网络类型交给音视频SDK；断网时只记日志
 */
class ConnectionChangeReceiver extends BroadcastReceiver {
    final AvActivity activity;

    ConnectionChangeReceiver(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int netType = AvUtil.getNetType(context);
        Log.e("AvActivity", "WL_DEBUG connectionReceiver getNetType = " + netType);
        // A type of 0 is skipped, so the SDK keeps the last type it was given.
        if (netType != 0) {
            activity.qavsdkControl.setNetType(netType);
        }
    }
}
