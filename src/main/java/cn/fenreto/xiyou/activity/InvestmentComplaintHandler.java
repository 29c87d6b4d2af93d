/*
 * Handles the reply to a complaint sent from InvestmentActivity. The reply is logged, and then its
 * "state" picks the outcome. State 1 reloads the task list and sets stateChanged. States 2 and 3
 * show a failure toast with a specific reason, and any other state shows the failure toast with no
 * reason. An empty or "{}" reply, or a JSON parse error, shows nothing after dismissing the
 * dialog.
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

class InvestmentComplaintHandler extends AsyncHttpResponseHandler {
    final InvestmentActivity activity;

    InvestmentComplaintHandler(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        String response = new String(bytes);
        // This starts empty and each case appends at most one reason. So the default branch shows
        // the bare failure text with nothing added.
        String reason = "";
        ToastUtil.log(activity.className, response);

        if(!StringUtil.isEmpty(response) && !response.equals("{}")) {
            if(AuthErrorHandler.isAuthError(response)){
                AuthErrorHandler.handleServerError(this.activity,response);
            } else {
                try {
                    switch (new JSONObject(response).getInt("state")) {
                        case 1:
                            activity.loadTasks();
                            // stateChanged is set alongside the reload, so the activity can tell
                            // that a task changed during this visit.
                            activity.stateChanged = true;
                            break;
                        case 2:
                            reason += "已确认对方完成";
                            ToastUtil.show(activity, "投诉失败!" + reason);
                            break;
                        case 3:
                            reason += "您已经投诉过了~";
                            ToastUtil.show(activity, "投诉失败!" + reason);
                            break;
                        default:
                            ToastUtil.show(activity, "投诉失败!" + reason);
                            break;
                    }
                } catch (JSONException e) {
                    // A reply without an integer "state" ends here silently, with no toast.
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
