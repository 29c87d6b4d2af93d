/*
 * Receives the result of connecting to RongIM during startup: success closes the loading dialog
 * and replaces StartupActivity with MainActivity, a rejected token starts a fresh user info fetch,
 * and other errors are only logged.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.util.Log;

import io.rong.imlib.RongIMClient;

import cn.fenreto.xiyou.util.LoadingDialogUtil;
import api.AppConfig;

/**
 * 融云连接回调，成功后进入主界面
 *
 */
class RongConnectCallback3 extends RongIMClient.ConnectCallback {
    final StartupActivity activity;

    RongConnectCallback3(StartupActivity activity) {
        this.activity = activity;
    }

    /**
     * 连接融云成功
     *
     * @param userId 当前 token 对应的用户 id
     */
    public void enterMain(String userId){
        // Closes the loading dialog that TokenCheckResponseHandler leaves open on its success
        // branches.
        LoadingDialogUtil.dismiss();
        Log.d("LoginActivity", "--onSuccess" + userId);
        activity.startActivity(new Intent(activity,MainActivity.class));
        activity.finish();

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.d("LoginActivity", "--onError" + errorCode);
    }

    @Override
    public void onSuccess(String userId) {
        enterMain(userId);
    }

    @Override
    public void onTokenIncorrect() {

        Log.d("LoginActivity", "--onTokenIncorrect");
        // Falls back to the same fetchUserInfo call TokenCheckResponseHandler makes when no token
        // is saved, keyed by AppConfig.currentUserId.
        activity.fetchUserInfo(AppConfig.currentUserId);
    }
}
