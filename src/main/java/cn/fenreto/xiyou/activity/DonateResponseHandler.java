/*
 * Handles the reply to a Y-coin donation made from AvActivity. On either outcome the loading and
 * funding dialogs are closed first. A non-empty reply that is not an auth error is read as JSON,
 * and its "state" picks the result. On success the wallet data is fetched again, the amount is
 * added to the funding user's sponsored total, and a chat message and a system message quote it.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import api.AppConfig;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.SystemMsgSender;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * 赠送Y币请求回调处理
 *
 */
class DonateResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Donated amount given at construction; it is kept for the success branch.
     */
    private final double amount;
    final AvActivity activity;

    DonateResponseHandler(AvActivity activity, double amount)
    {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        LoadingDialogUtil.dismiss();
        this.activity.fundingDialog.dismiss();
        ToastUtil.show(this.activity, "网络请求失败，请稍后重试~");
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        LoadingDialogUtil.dismiss();
        this.activity.fundingDialog.dismiss();
        String str = new String(responseBody);
        if (!str.equals("") && !str.equals("{}"))
        {
            if (AuthErrorHandler.isAuthError(str))
            {
                AuthErrorHandler.handleServerError(this.activity, str);
            }
            else
            {
                try
                {
                    JSONObject json = new JSONObject(str);
                    // States: -2 means an error, -1 a failed donation, 1 success, 2 too little
                    // balance, and 4 a choice over the limit. Any other value shows nothing.
                    switch (json.getInt("state"))
                    {
                        case -2:
                            ToastUtil.show(this.activity, "操作异常，请稍后重试！");
                            break;
                        case -1:
                            ToastUtil.show(this.activity, "赠送失败，请稍后重试！");
                            break;
                        case 1:
                             // Recharge info and wallet balance are fetched from the server, while
                             // the sponsored total just below is updated locally.
                             this.activity.fetchRechargeInfo();
                            this.activity.fetchWalletBalance();
                            // e.g. a total of 100.0 plus 20.0 gives 120.0.
                            activity.fundingUserData.setAmountOfMoneySponsor(activity.fundingUserData.getAmountOfMoneySponsor() + amount);
                            ToastUtil.show(this.activity, "赠送成功啦~");
                            // (int) drops the fraction, so 20.5 is quoted as 20. roomIdText must
                            // parse as a long for the system message, and a NumberFormatException
                            // is not caught here.
                            this.activity.sendTextMessage("赞助了 " + (int)amount + "Y币");

                            //发送系统消息
                            SystemMsgSender.sendSystemMessage(
                                    "【" + AppConfig.currentUser.getNickname() + "】在你的众筹中" + "赞助了【" + (int)amount + "】Y币", "",
                                    Long.parseLong(activity.roomIdText));
                            break;
                        case 2 :
                            ToastUtil.show(this.activity, "余额不足~");
                            break;
                        case 4:
                            ToastUtil.show(this.activity, "选择超过限额");
                            break;
                        default:
                            break;
                    }
                }
                catch (JSONException e)
                {
                    // Bad JSON only prints the stack trace.
                    e.printStackTrace();
                }
            }
        }
    }
}
