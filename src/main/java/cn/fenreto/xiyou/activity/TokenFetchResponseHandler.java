/*
 * Takes the reply that carries a RongIM token: when "code" is 200 it connects with the token,
 * saves it as "rytoken" and keeps it in AppConfig.currentNickname.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.PrefsUtil;
import api.AppConfig;

class TokenFetchResponseHandler extends AsyncHttpResponseHandler {
    final StartupActivity activity;

    TokenFetchResponseHandler(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        String reg = new String(binaryData);
        if (!reg.equals("") && !reg.equals("{}")) {
            try {
                JSONObject jsonObject = new JSONObject(reg);
                // Any other code, a non-JSON body, or an empty or "{}" reply leaves startup where
                // it is; this handler makes no auth error check.
                if (jsonObject.getInt("code") == 200) {
                    activity.connectRongIM(jsonObject.getString("token"));
                    PrefsUtil.putString2(activity.preferences, "rytoken", jsonObject.getString("token"));
                    AppConfig.currentNickname = jsonObject.getString("token");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        // A failure is only logged; no toast is shown and the dialog is not touched.
        Log.v("TAG", "网络请求失败！");

    }
}
