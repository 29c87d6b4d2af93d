/*
 * Relays every broadcast it receives, unchanged, to the main screen's nearby page, and drops it
 * while that page does not exist.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 把直播房间的广播转给附近页
 */
class ForwardReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ForwardReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.nearFragment != null) {
            activity.nearFragment.forwardIntent(intent);
        }
    }
}
