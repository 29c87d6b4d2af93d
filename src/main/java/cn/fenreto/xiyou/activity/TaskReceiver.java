/*
 * Listens for the task-refresh broadcast and asks MainActivity to fetch its tasks again;
 * broadcasts with any other action are ignored.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新任务的广播后重新获取任务数
 */
class TaskReceiver extends BroadcastReceiver {
    final MainActivity activity;

    TaskReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so a null action simply fails the test.
        if ("cn.fenreto.wishesbank.test.ACTION_EXTRA_MAIN_GET_TASKS".equals(intent.getAction())) {
            activity.fetchTasks();
        }
    }
}
