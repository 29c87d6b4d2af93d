/*
 * Handles the outcome of the RongIM connection during account setup. An error is only logged. An
 * incorrect token triggers fetchUserInfo for the current user again. A successful connection
 * dismisses the loading dialog and finishes every activity in the stack manager. It then starts
 * MainActivity, shows a success toast and finishes this activity.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.content.Intent;
import android.util.Log;

import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {
    final InitAccountActivity activity;

    RongConnectCallback(InitAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.d("LoginActivity", "--onError" + errorCode);
    }

    @Override
    public void onTokenIncorrect() {
        Log.d("LoginActivity", "--onTokenIncorrect");
        activity.fetchUserInfo(AppConfig.currentUserId);
    }

    @Override
    public void onSuccess(String s) {
        Log.d("LoginActivity", "--onSuccess" + s);
        LoadingDialogUtil.dismiss();
        ActivityStackManager.getInstance().logActivityStack();
        // Everything tracked by the stack manager is finished before MainActivity starts, so
        // MainActivity becomes the new base of the task.
        ActivityStackManager.getInstance().finishAllActivities();
        activity.startActivity(new Intent(activity, MainActivity.class));
        ToastUtil.show(activity, "注册成功！");
        activity.finish();
    }
}
