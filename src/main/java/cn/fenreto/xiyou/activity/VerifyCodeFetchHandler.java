/*
 * Handles the reply to the SMS code fetch after closing the loading dialog. A "state" of 1 stores
 * the returned "code" in the activity's receivedCode, and any other state shows a failure toast.
 * Empty bodies, parse errors and network failures show nothing.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeFetchHandler extends AsyncHttpResponseHandler {
    final ForgetPasswordActivity activity;

    VerifyCodeFetchHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] resp) {
        LoadingDialogUtil.dismiss();
        String response = new String(resp);
        if (response.equals("") || response.equals("{}")) {
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("state") == 1) {
                    // getString throws when "code" is absent, so receivedCode keeps its old value
                    // in that case.
                    activity.receivedCode = jsonObject.getString("code");
                } else {
                    ToastUtil.show(activity, "获取验证码失败，请稍后重试");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
    }
}
