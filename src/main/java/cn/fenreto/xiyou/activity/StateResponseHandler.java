/*
 * Checks the server reply to a state request made by AvActivity. Empty or "{}" bodies are ignored,
 * auth errors go to AuthErrorHandler, and other bodies are parsed for a "state" field whose value
 * is not used. A network failure shows a retry toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class StateResponseHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    StateResponseHandler(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // Bytes are turned into text with the platform default charset.
        String jsonString = new String(bytes);
        if (!jsonString.equals("") && !jsonString.equals("{}")) {
            if (AuthErrorHandler.isAuthError(jsonString)) {
                AuthErrorHandler.handleServerError(activity, jsonString);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // The value is discarded, so this call only checks that "state" exists as an
                    // integer; if it does not, JSONException is printed below.
                    jsonObject.getInt("state");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] error,
                          Throwable throwable) {
        // Failures give user-visible feedback, unlike the success path, which changes nothing on
        // screen.
        ToastUtil.show(activity,
                "网络请求失败，请稍后重试！");

    }
}
