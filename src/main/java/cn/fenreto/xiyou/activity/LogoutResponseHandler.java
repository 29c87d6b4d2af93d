/*
 * Finishes a logout request from SettingActivity. When the server answers with "state" 1 it wipes
 * the saved session from preferences and the in-memory AppConfig fields, then shuts down the
 * RongIM connection and the user info cache. It then closes every activity in the stack and opens
 * LoginActivity. Any other state, or a body that is not JSON, shows a failure toast.
 */
package cn.fenreto.xiyou.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import io.rong.imkit.RongIM;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.application.UserInfoCache;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.ToastUtil;
import api.AppConfig;

class LogoutResponseHandler extends AsyncHttpResponseHandler {
    final SettingActivity activity;

    LogoutResponseHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        LoadingDialogUtil.dismiss();
        String reg = new String(binaryData);
        // An empty or "{}" body falls through with no toast; only the dialog is closed.
        if (!reg.equals("") && !reg.equals("{}")) {
            if (AuthErrorHandler.isAuthError(reg)) {
                AuthErrorHandler.handleServerError(activity, reg);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(reg);
                    if (jsonObject.getInt("state") == 1) {
                        PrefsUtil.putString2(activity.preferences, "userID", "");
                        PrefsUtil.putString2(activity.preferences, "passwordState", "");
                        PrefsUtil.putString2(activity.preferences, "entrySecret", "");
                        PrefsUtil.putString2(activity.preferences, "entrySecret", null);
                        // Clearing "rytoken" matters for the next start: TokenCheckResponseHandler
                        // reconnects with a non-empty saved rytoken and only requests a new one
                        // when it is null or empty.
                        PrefsUtil.putString2(activity.preferences, "rytoken", "");
                        PrefsUtil.putString2(activity.preferences, "rytoken", null);
                        // 清除内存缓存
                        AppConfig.currentUserId = "";
                        AppConfig.currentToken = "";
                        // The IM calls run only when getInstance() returns an instance; otherwise
                        // the rest of the logout still goes ahead.
                        if(RongIM.getInstance()!=null) {
                            RongIM.getInstance().disconnect();
                            RongIM.getInstance().logout();
                        }
                        UserInfoCache.getInstance().clearAll();
                        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses("io.rong.push");
                        // All stored and cached state is cleared before the activity stack is
                        // closed and LoginActivity started, so the login screen opens with no
                        // session left behind.
                        ActivityStackManager.getInstance().finishAllActivities();
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        ToastUtil.show(activity, "退出登录失败！");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "退出登录失败！");
                }
            }

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
