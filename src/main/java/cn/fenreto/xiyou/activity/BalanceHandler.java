/*
 * Handles the reply to a wallet balance request. It closes the loading dialog, skips empty or "{}"
 * bodies and sends auth errors to AuthErrorHandler. Otherwise it reads the integer "result" into
 * AvActivity.coinBalance and asks the activity to redraw its balance text. A transport failure
 * closes the dialog and shows a retry toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BalanceHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    BalanceHandler(AvActivity avActivity) {
        super();
        activity = avActivity;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String strResult = new String(responseBody);
        // Empty and "{}" replies leave the current balance untouched and show no message.
        if (StringUtil.isEmpty(strResult) || strResult.equals("{}")) {
            return;
        }
        if (AuthErrorHandler.isAuthError(strResult)) {
            AuthErrorHandler.handleServerError(activity, strResult);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(strResult);
            int balance = jsonObject.getInt("result");
            // The field is set before updateBalanceText so that the redraw reads the new value.
            activity.coinBalance = balance;
            activity.updateBalanceText();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
