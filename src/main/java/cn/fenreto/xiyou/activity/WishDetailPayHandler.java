/*
 * Handles the reply to a coin payment that raises a live task on a wish update. Both outcomes
 * restore the content list and close the loading dialog, and a network failure also shows an error
 * toast. On state 1 it shows a success toast, reloads the active amount, posts a comment on the
 * current wish update and sends a Task system message to activity.userId that quotes the coin
 * count.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.SystemMsgSender;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import api.AppConfig;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WishDetailPayHandler extends AsyncHttpResponseHandler {
    final WishDetailActivity activity;
    /**
     * Coin amount paid, kept only to quote in the system message, e.g. 50 yields "拿出了 50 Y币".
     */
    private final int coins;

    WishDetailPayHandler(WishDetailActivity activity, int coins) {
        super();
        this.activity = activity;
        this.coins = coins;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        activity.showContentList();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.showContentList();
        LoadingDialogUtil.dismiss();
        String response = new String(responseBody);
        // Empty or {} bodies and any state other than 1 end without a message; JSON errors are
        // only printed.
        if (!response.equals("") && !response.equals("{}")) {
            if (AuthErrorHandler.isAuthError(response)) {
                AuthErrorHandler.handleServerError(activity, response);
            } else {
                try {
                    JSONObject data = new JSONObject(response);
                    if (data.getInt("state") == 1) {
                        ToastUtil.show(activity, "支付成功！");
                        activity.loadActiveAmount();
                        // Needs currentUser to be set and currentIndex to be within wishUpdates,
                        // or this throws after the success toast is already shown.
                        activity.replyComment(AppConfig.currentUser.getNickname() + " 提出了直播任务！", activity.wishUpdates.get(activity.currentIndex));
                        SystemMsgSender.sendSystemMessage("【" + AppConfig.currentUser.getNickname() + "】拿出了 " + this.coins + " Y币，并且提出了任务，快去【管理中心】->【直播任务】中查看吧！！", "Task", activity.userId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
