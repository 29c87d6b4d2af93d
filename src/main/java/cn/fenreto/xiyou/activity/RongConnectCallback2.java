/*
 * Handles the chat client's connection result after login. Success closes the loading dialog,
 * finishes the activities on the shared stack and opens the main screen; a rejected token sends
 * the flow back to fetching user info for a new token; any other error closes the dialog and logs
 * the code.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.util.Log;

import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.LoadingDialogUtil;

import io.rong.imlib.RongIMClient;

import api.AppConfig;

/**
 * 登录后连接融云：成功进入主页，token无效时重新获取
 */
class RongConnectCallback2 extends RongIMClient.ConnectCallback {
    final LoginActivity activity;

    RongConnectCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        LoadingDialogUtil.dismiss();
        Log.d("LoginActivity", "--onError" + errorCode);
    }

    @Override
    public void onTokenIncorrect() {
        Log.d("LoginActivity", "--onTokenIncorrect");
        // The loading dialog stays up here, because the fetch continues the login.
        activity.fetchUserInfo(AppConfig.currentUserId);
    }

    @Override
    public void onSuccess(String s) {
        Log.d("LoginActivity", "--onSuccess" + s);
        LoadingDialogUtil.dismiss();
        ActivityStackManager.getInstance().finishAllActivities();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
