/*
 * Handles the server reply to a request that adds a recording record for AvActivity. A successful
 * reply body is decoded to text. Empty or "{}" bodies are ignored, and auth errors go to
 * AuthErrorHandler. Anything else is parsed as JSON, and its "state" field picks a success or
 * failure log line. A network failure only writes a log line.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddRecordResponseHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    AddRecordResponseHandler(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // new String(bytes) decodes with the platform default charset.
        String jsonString = new String(bytes);
        // A body of "" or "{}" carries nothing to act on, so it produces no log and no auth check.
        if (!jsonString.equals("") && !jsonString.equals("{}")) {
            if (AuthErrorHandler.isAuthError(jsonString)) {
                AuthErrorHandler.handleServerError(activity, jsonString);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // A missing or non-integer "state" throws JSONException, which is caught below
                    // and only printed.
                    int state = jsonObject.getInt("state");
                    // Only state 1 counts as success; any other value, such as 0 or -1, takes the
                    // failure branch.
                    if (state == 1) {
                        ToastUtil.log("AvActivity", "添加记录成功");
                    } else {
                        ToastUtil.log("AvActivity", "添加记录失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] error,
                          Throwable throwable) {
        ToastUtil.log("AvActivity", "网络请求失败");
    }
}
