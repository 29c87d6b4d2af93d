/*
 * Handles the reply to deleting an update. On state 1 it sets isDeleted and calls fetchUpdates, so
 * the reload handled by UpdatesLoadHandler clears the old rows instead of appending to them. Other
 * states show a failure toast.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class UpdatesDeleteHandler extends AsyncHttpResponseHandler {
    final UpdatesManageActivity activity;
    UpdatesDeleteHandler(UpdatesManageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header []headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header []headers, byte[] response) {
        LoadingDialogUtil.dismiss();

        String result = new String(response);
        // Empty or "{}" replies return silently after the dialog is dismissed, with no toast.
        if(result.equals("") || result.equals("{}")) {
            return;
        }
        if(AuthErrorHandler.isAuthError(result)) {
            AuthErrorHandler.handleServerError(activity, result);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            int state = jsonObject.getInt("state");
            if(state == 1) {
                activity.isDeleted = true;
                activity.fetchUpdates();
                ToastUtil.show(activity, "删除成功！");
            } else {
                ToastUtil.show(activity, "删除失败，请稍后重试！");
            }
        } catch(JSONException e) {
            // A body that is not JSON or lacks state is only logged, and the list is not reloaded.
            e.printStackTrace();
        }
    }
}
