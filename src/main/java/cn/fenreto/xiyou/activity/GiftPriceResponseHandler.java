/*
 * Handles the server's reply to the request that records a sent gift. It closes the loading
 * dialog, passes login errors to the shared handler, and tells the user when the record was not
 * added.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送礼后添加礼物记录的回调
 */
class GiftPriceResponseHandler extends AsyncHttpResponseHandler {
    final WishDetailActivity activity;

    GiftPriceResponseHandler(WishDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String result = new String(responseBody);
        // An empty body or an empty JSON object means there is nothing to report, so the dialog
        // closes with no message.
        if (result.equals("") || result.equals("{}")) {
            return;
        }
        if (AuthErrorHandler.isAuthError(result)) {
            AuthErrorHandler.handleServerError(activity, result);
            return;
        }
        try {
            // Any state other than 1 counts as failure; a body without an integer state throws and
            // is only logged.
            if (new JSONObject(result).getInt("state") != 1) {
                ToastUtil.show(activity, "添加记录失败。");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
    }
}
