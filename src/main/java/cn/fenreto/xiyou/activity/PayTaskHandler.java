/*
 * Handles the reply to paying a coin amount for a live task. Whatever the outcome, the support
 * layout is made visible again, the support dialog is dismissed if it is still showing, and the
 * loading dialog closes. On a JSON "state" of 1 it shows a payment success toast and refreshes the
 * wallet balance. It also posts a text message and sends a "Task" system message to the activity's
 * group naming the current user and the amount.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.view.View;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.SystemMsgSender;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PayTaskHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;
    /**
     * Coins paid, as passed in by the caller; they are used only to word the system message.
     */
    private final int amount;

    PayTaskHandler(AvActivity avActivity, int i) {
        super();
        activity = avActivity;
        amount = i;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e
    ) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        activity.supportLayout.setVisibility(View.VISIBLE);
        if (activity.supportDialog.isShowing()) {
            activity.supportDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // These UI resets run before any parsing, so they happen even when the body is empty, an
        // auth error or not JSON.
        activity.supportLayout.setVisibility(View.VISIBLE);
        if (activity.supportDialog.isShowing()) {
            activity.supportDialog.dismiss();
        }
        LoadingDialogUtil.dismiss();
        String strResult = new String(responseBody);
        if (strResult.equals("") || strResult.equals("{}")) {
            return;
        }
        if (AuthErrorHandler.isAuthError(strResult)) {
            AuthErrorHandler.handleServerError(activity, strResult);
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(strResult);
            int state = resultJson.getInt("state");
            // Any state other than 1 shows no message.
            if (state == 1) {
                ToastUtil.show(activity, "支付成功！");
                activity.fetchWalletBalance();
                activity.sendTextMessage("提出了直播任务！");
                // With amount 50, the message says the user took out 50 Y coins and proposed a
                // task, and points to the live tasks page. groupId must hold a decimal number,
                // because Long.parseLong throws on anything else.
                SystemMsgSender.sendSystemMessage("【" + AppConfig.currentUser.getNickname() + "】拿出了 " + amount + " Y币，并且提出了任务，快去【管理中心】->【直播任务】中查看吧！！",
                        "Task", Long.parseLong(activity.groupId));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
