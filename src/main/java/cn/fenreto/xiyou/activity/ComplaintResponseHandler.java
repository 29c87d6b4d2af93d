/*
 * Handles the server reply to a complaint sent from TasksActivity: it closes the loading dialog,
 * passes auth errors to AuthErrorHandler, and on a reply whose "state" is 1 reloads the task list
 * so the change shows.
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

class ComplaintResponseHandler extends AsyncHttpResponseHandler {
    final TasksActivity activity;

    ComplaintResponseHandler(TasksActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        LoadingDialogUtil.dismiss();
        // The raw body is logged under the activity's className before any check, so an empty or
        // "{}" reply still leaves a trace even though it ends with no message.
        String reg = new String(binaryData);
        ToastUtil.log(activity.className, reg);
        if (!StringUtil.isEmpty(reg) && !reg.equals("{}")) {
            if (AuthErrorHandler.isAuthError(reg)) {
                AuthErrorHandler.handleServerError(activity, reg);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(reg);
                    // Any state other than 1 shows a failure toast; a body that is not JSON only
                    // prints a stack trace.
                    if (jsonObject.getInt("state") == 1) {
                        activity.loadTasks();
                    } else {
                        ToastUtil.show(activity, "投诉失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        LoadingDialogUtil.dismiss();

        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }


}
