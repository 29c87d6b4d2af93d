/*
 * Handles the reply to a confirm action from InvestmentActivity. A "state" of 1 reloads the task
 * list and sets stateChanged, and any other state shows a failure toast. An empty or "{}" reply,
 * or a parse error, does nothing after the loading dialog is dismissed and the reply is logged.
 * Auth-error replies go to AuthErrorHandler.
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

class InvestmentConfirmHandler extends AsyncHttpResponseHandler {
    final InvestmentActivity activity;

    InvestmentConfirmHandler(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        String response = new String(bytes);
        ToastUtil.log(activity.className, response);

        if(!StringUtil.isEmpty(response) && !response.equals("{}")) {
            if(AuthErrorHandler.isAuthError(response)){
                AuthErrorHandler.handleServerError(this.activity,response);
            } else {
                try {
                    // JSONObject is built and "state" is read in one expression; if either is
                    // missing or malformed, the catch below handles it and nothing is shown.
                    if (new JSONObject(response).getInt("state") == 1) {
                        activity.loadTasks();
                        activity.stateChanged = true;
                    } else {
                        ToastUtil.show(activity, "确认失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
