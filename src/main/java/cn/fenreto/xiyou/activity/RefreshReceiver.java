/*
 * Ends the live session on any broadcast it receives by calling activity.exitLive, ignoring what
 * the intent contains.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver{
    final AvActivity activity;

    RefreshReceiver(AvActivity avActivity) {
        super();
        activity = avActivity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.exitLive();
    }
}
