/*
 * Handles the reply to a send-gift request from AvActivity. The loading dialog closes first, and
 * empty, "{}" and auth-error replies are screened out. After that, the JSON "state" decides the
 * outcome. State 1 refreshes the wallet balance, submits the gift price, shows a success toast,
 * sends a text message and a gift message about activity.selectedGift, and then clears the
 * selection. State 2 shows an insufficient-balance toast, and any other value shows a failure
 * toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class GiftSendHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    GiftSendHandler(AvActivity avActivity) {
        super();
        activity = avActivity;
    }

    @Override
    public void onFailure(
            int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试~");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String strResult = new String(responseBody);
        if (strResult.equals("") || strResult.equals("{}")) {
            return;
        }
        if(AuthErrorHandler.isAuthError(strResult)) {
            AuthErrorHandler.handleServerError(activity, strResult);
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(strResult);
            int state = resultJson.getInt("state");
            if(state == 1) {
                activity.fetchWalletBalance();
                activity.submitGiftPrice();
                ToastUtil.show(activity, "赠送成功啦~");
                // The text and gift messages both read selectedGift, so the field is cleared only
                // after them. Clearing it earlier would leave getName called on a null gift.
                activity.sendTextMessage("送了TA一个 " + activity.selectedGift.getName() +" ");
                activity.sendGiftMessage(activity.selectedGift);
                activity.selectedGift = null;
            }
            else if(state == 2) {
                ToastUtil.show(activity, "当前余额不足~");
            }
            else {
                ToastUtil.show(activity, "赠送失败，请稍后重试~");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
