/*
 * Handles the server reply to a follow request from OtherDataActivity. On state 1 it sets the
 * shared relation state to 1, marks the user as followed and selects the follow button, so the
 * button's selected look tracks the focused flag. Any other state shows a follow-failure toast,
 * and auth errors go to AuthErrorHandler.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FollowHandler extends AsyncHttpResponseHandler {

    final OtherDataActivity activity;

    FollowHandler(OtherDataActivity context) {
        activity = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        LoadingDialogUtil.dismiss();
        String result = new String(response);
        // Empty or "{}" bodies are ignored without a toast, after the dialog has already been
        // dismissed.
        if (!result.equals("") && !result.equals("{}")) {
            if (AuthErrorHandler.isAuthError(result)) {
                AuthErrorHandler.handleServerError(activity, result);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int state = jsonObject.getInt("state");
                    if (state == 1) {
                        ToastUtil.show(activity, "关注成功");
                        activity.blockState = 1;
                        // wasFocused is left unchanged here, so it keeps the value
                        // RelationStatusHandler read when the page loaded.
                        activity.focused = true;
                        activity.focusButton.setSelected(activity.focused);
                    } else {
                        ToastUtil.show(activity, "关注失败，请稍后重试！");
                    }
                } catch (JSONException e) {
                    // Parse errors are printed and reported as a failed follow.
                    e.printStackTrace();
                    ToastUtil.show(activity, "关注失败，请稍后重试！");
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
