/*
 * Counts broadcasts for AvActivity: each received intent adds one to the activity's pendingCount,
 * whatever the intent carries.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CounterReceiver extends BroadcastReceiver {
    final AvActivity activity;

    CounterReceiver(AvActivity avActivity) {
        super();
        activity = avActivity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.pendingCount++;
    }
}
