/*
 * Handles the reply to a profile save. A "state" of 1 shows a success toast, sets the activity's
 * saved flag and reloads the user data; any other state shows a failure toast and clears the flag.
 * Auth errors go to AuthErrorHandler, and empty or "{}" bodies do nothing. Unlike the load
 * handler, this one never dismisses a loading dialog.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class EditDataSaveHandler extends AsyncHttpResponseHandler {
    final EditDataActivity activity;

    EditDataSaveHandler(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] resp) {
        String response = new String(resp);
        if (response.equals("") || response.equals("{}")) {
        } else {
            if (AuthErrorHandler.isAuthError(response)) AuthErrorHandler.handleServerError(activity, response);
            else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when "state" is missing or not a number; the
                    // catch below only prints it, so no toast appears and saved keeps its old
                    // value.
                    if (jsonObject.getInt("state") == 1) {
                        ToastUtil.show(activity, "保存修改成功！");
                        activity.saved = true;
                        // The reload runs only after a successful save, so the form is refreshed
                        // from the server.
                        activity.loadUserData();
                    } else {
                        ToastUtil.show(activity, "保存修改失败，请稍后重试！");
                        activity.saved = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
