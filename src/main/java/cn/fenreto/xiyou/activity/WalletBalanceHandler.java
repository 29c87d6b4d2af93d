/*
 * Handles the wallet balance reply by reading activeAmount into activity.activeAccount and showing
 * it in totalAccountText with the Y币 suffix.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class WalletBalanceHandler extends AsyncHttpResponseHandler {
    final WalletActivity activity;
    WalletBalanceHandler(WalletActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(int statusCode, Header []headers, byte[] responseBody, Throwable error) {
        // 取消圈圈
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header []headers, byte[] response) {
        // 取消圈圈
        LoadingDialogUtil.dismiss();

        String result = new String(response);
        // An empty or "{}" body leaves the previous balance on screen.
        if (StringUtil.isEmpty(result) || result.equals("{}")) {
            return;
        }
        if(AuthErrorHandler.isAuthError(result)) {
            AuthErrorHandler.handleServerError(activity, result);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt also accepts a number or a numeric string and truncates a fraction, so 12.7
            // becomes 12 and the text reads "12 Y币". A missing key throws, and the text is left
            // unchanged.
            activity.activeAccount = jsonObject.getInt("activeAmount");
            // 账户金额
            activity.totalAccountText.setText(activity.activeAccount + " Y币");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
