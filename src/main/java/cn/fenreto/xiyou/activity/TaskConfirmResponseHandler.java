/*
 * Handles the reply to a task confirmation from TasksActivity. A "state" of 1 reloads the task
 * list and sets the activity's stateChanged flag. Other states show a failure toast, auth errors
 * go to AuthErrorHandler, and a network failure shows a retry toast.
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

class TaskConfirmResponseHandler extends AsyncHttpResponseHandler {
    final TasksActivity activity;

    TaskConfirmResponseHandler(TasksActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        LoadingDialogUtil.dismiss();
        String reg = new String(binaryData);
        // An empty or "{}" body ends here with only the dialog closed; the same happens, plus a
        // stack trace, when the body is not JSON.
        if (!StringUtil.isEmpty(reg) && !reg.equals("{}")) {
            if (AuthErrorHandler.isAuthError(reg)) {
                AuthErrorHandler.handleServerError(activity, reg);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(reg);
                    if (jsonObject.getInt("state") == 1) {
                        activity.loadTasks();
                        // stateChanged is also set by TasksListResponseHandler whenever page 1 is
                        // reloaded.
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

    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        LoadingDialogUtil.dismiss();

        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }


}
