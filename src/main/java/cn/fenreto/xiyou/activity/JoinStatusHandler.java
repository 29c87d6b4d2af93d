/*
 * Handles the reply to a join-status request. After skipping empty, "{}" and auth-error replies,
 * it reads the integer "state" field. Only when state equals 1 does it fetch member info and then
 * send the enter message; any other value does nothing.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class JoinStatusHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;
    JoinStatusHandler(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
        String response = new String(responseBody);
        if (cn.fenreto.xiyou.util.StringUtil.isEmpty(response) || response.equals("{}")) {
            return;
        }

        if (cn.fenreto.xiyou.util.AuthErrorHandler.isAuthError(response)) {
            cn.fenreto.xiyou.util.AuthErrorHandler.handleServerError(activity, response);
            return;
        }

        try {
            JSONObject jsonRsp = new JSONObject(response);
            // getInt throws JSONException when "state" is missing or not numeric. That lands in
            // the catch below, so nothing further runs.
            int state = jsonRsp.getInt("state");
            if (state == 1) {
                activity.fetchMemberInfo();
                activity.sendEnterMessage();
            }
        } catch (JSONException e) {
            e.printStackTrace();


        }
    }

    @Override
    public void onFailure(int httpStatusCode, Header[] headers, byte[] responseBody, Throwable e) {
        // A network failure is only logged; there is no retry and no UI change.
        cn.fenreto.xiyou.util.ToastUtil.log("AvActivity", "网络请求失败");
    }
}
