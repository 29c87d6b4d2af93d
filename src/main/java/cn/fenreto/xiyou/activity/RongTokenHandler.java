/*
 * Handles the IM token reply for account setup. When "code" is 200, it connects with the returned
 * token, saves it as "rytoken" in preferences and copies it into AppConfig.currentNickname. A
 * later login can then read the stored token and skip this request. Any other code, an empty or
 * "{}" reply, a parse error or a network failure is only logged or ignored.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.util.Log;

import cn.fenreto.xiyou.util.PrefsUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RongTokenHandler extends AsyncHttpResponseHandler {
    final InitAccountActivity activity;

    RongTokenHandler(InitAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        JSONObject json;

        if (!response.equals("") && !response.equals("{}")) {
            try {
                json = new JSONObject(response);
                if (json.getInt("code") == 200) {
                    // connectIm runs before the token is saved, so the preference is written even
                    // while the connection attempt is still in progress.
                    activity.connectIm(json.getString("token"));
                    PrefsUtil.putString2(activity.preferences, "rytoken", json.getString("token"));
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
