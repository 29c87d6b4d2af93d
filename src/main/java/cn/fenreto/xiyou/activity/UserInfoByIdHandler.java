/*
 * Handles the reply to a user-info-by-id request. The raw body is logged first. Empty, "{}" and
 * auth-error replies stop there, and a JSON reply whose "state" is 1 calls sendExitMessage on the
 * activity. No user fields are read; other states, bad JSON and HTTP failures are only logged.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoByIdHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;
    UserInfoByIdHandler(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
        String response = new String(responseBody);
        // Logging happens before the empty check, so even empty replies appear in the log.
        cn.fenreto.xiyou.util.ToastUtil.log("AvActivity", "GETUSERINFO_BY_ID" + response);
        if(cn.fenreto.xiyou.util.StringUtil.isEmpty(response) || response.equals("{}")) {
            return;
        }
        if( cn.fenreto.xiyou.util.AuthErrorHandler.isAuthError(response)){
            cn.fenreto.xiyou.util.AuthErrorHandler.handleServerError(activity, response);
            return;
        }
        try {
            JSONObject jsonRsp = new JSONObject(response);
            int state = jsonRsp.getInt("state");
            if( state == 1) {
                activity.sendExitMessage();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int httpStatusCode, Header[] headers, byte[] responseBody, Throwable e) {
        cn.fenreto.xiyou.util.ToastUtil.log("AvActivity", "网络请求失败");
    }
}
