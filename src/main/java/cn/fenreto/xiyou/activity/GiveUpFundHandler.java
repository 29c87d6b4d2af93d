/*
 * Handles the reply to giving up a fund. Every body is logged first. Non-empty bodies are checked
 * for auth errors, and then a "state" of 1 shows a success toast and finishes the joined-fund
 * screen. Other states and parse errors leave the screen open with no message.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class GiveUpFundHandler extends AsyncHttpResponseHandler {
    final FundJoinedActivity activity;

    GiveUpFundHandler(FundJoinedActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        // Logged before any filtering, so even empty bodies show up in the log.
        ToastUtil.log("TAG", "giveUpFund--->" + response);
        if (!response.equals("{}") && !response.equals("")) {
            if (AuthErrorHandler.isAuthError(response))
                AuthErrorHandler.handleServerError(activity, response);
            else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("state") == 1) {
                        ToastUtil.show(activity, "取消众筹成功！");
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        ToastUtil.show(activity, "网络请求失败！");
    }
}
