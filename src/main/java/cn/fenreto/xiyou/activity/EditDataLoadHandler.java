/*
 * Handles the reply to the profile load on the edit screen. It closes the loading dialog and sends
 * auth-error bodies to AuthErrorHandler. Any other non-empty body is parsed with Gson into the
 * shared AppConfig.currentUser, and then the activity is asked to bind that user to its views.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class EditDataLoadHandler extends AsyncHttpResponseHandler {
    final EditDataActivity activity;

    EditDataLoadHandler(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] resp) {
        // Dismissed first, so the dialog closes on every successful reply, including an empty one
        // that is otherwise ignored.
        LoadingDialogUtil.dismiss();
        String response = new String(resp);
        if (StringUtil.isEmpty(response) || response.equals("{}")) {
        } else {
            if (AuthErrorHandler.isAuthError(response)) AuthErrorHandler.handleServerError(activity, response);
            else {
                Gson gson = new Gson();
                // Set before bindUserData is called, so that method can read the freshly parsed
                // user from the static field.
                AppConfig.currentUser = gson.fromJson(response, UserData.class);
                activity.bindUserData();
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
