/*
 * Handles the reply to a phone-number login. On state 1 it stores the user id and entry secret in
 * AppConfig and in preferences, then connects the chat client with a cached chat token, or asks
 * the activity to fetch user info when no token is cached. Every other path closes the loading
 * dialog: a wrong state shows a credentials message, a login error goes to the shared handler, and
 * a parse failure is only logged.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import api.AppConfig;

/**
 * 手机号登录回调：保存登录信息，然后用保存的融云token连接，或先获取token
 */
class LoginHandler extends AsyncHttpResponseHandler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        if (StringUtil.isEmpty(response) || response.equals("{}")) {
            LoadingDialogUtil.dismiss();
            return;
        }
        if (AuthErrorHandler.isAuthError(response)) {
            LoadingDialogUtil.dismiss();
            AuthErrorHandler.handleServerError(activity, response);
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("state") == 1) {
                // AppConfig is filled first and the preference writes read from it, so both hold
                // the same id and secret.
                AppConfig.currentUserId = json.getString("userID");
                AppConfig.currentToken = json.getString("EntrySecret");
                PrefsUtil.putUserId(activity.prefs, AppConfig.currentUserId);
                PrefsUtil.putString2(activity.prefs, "passwordState", json.getString("passwordState"));
                PrefsUtil.putString2(activity.prefs, "entrySecret", AppConfig.currentToken);
                // The loading dialog stays up until the IM connection succeeds.
                String rytoken = PrefsUtil.getString(activity.prefs, "rytoken");
                // A null and an empty cached token both take the fetch path, for example when
                // nothing has been saved under rytoken yet.
                if (rytoken == null || rytoken.equals("")) {
                    activity.fetchUserInfo(AppConfig.currentUserId);
                } else {
                    AppConfig.currentNickname = rytoken;
                    activity.connectChat(rytoken);
                }
            } else {
                LoadingDialogUtil.dismiss();
                ToastUtil.show(activity, "手机号或密码错误，请重新输入！");
            }
        } catch (JSONException e) {
            LoadingDialogUtil.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
