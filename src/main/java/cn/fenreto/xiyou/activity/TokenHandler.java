/*
 * Handles the chat-token reply during login. When "code" is 200, the token is handed to
 * connectChat and stored in prefs under "rytoken". Any other code, an empty body or "{}" does
 * nothing, and a failed request is only logged.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import cn.fenreto.xiyou.util.PrefsUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import api.AppConfig;

/**
 * 获取融云token回调：连接融云并保存token供下次登录使用
 */
class TokenHandler extends AsyncHttpResponseHandler {
    final LoginActivity activity;

    TokenHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        if (!response.equals("") && !response.equals("{}")) {
            try {
                JSONObject json = new JSONObject(response);
                // getInt throws if "code" is missing, so such a reply ends in the catch block
                // without connecting.
                if (json.getInt("code") == 200) {
                    activity.connectChat(json.getString("token"));
                    PrefsUtil.putString2(activity.prefs, "rytoken", json.getString("token"));
                    AppConfig.currentNickname = json.getString("token");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Log.v("TAG", "网络请求失败！");
    }
}
