/*
 * Handles the server reply to a blacklist-add request for the user shown in OtherDataActivity. The
 * IM client is asked to blacklist the same userId only when the server answers state 1, so the
 * server-side change is confirmed before the IM list is touched. The BlacklistAddCallback passed
 * along then updates the activity.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import io.rong.imkit.RongIM;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BlacklistAddHandler extends AsyncHttpResponseHandler {
    final OtherDataActivity activity;

    BlacklistAddHandler(OtherDataActivity context) {
        activity = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // The loading dialog is dismissed before any branch, so it closes on every reply,
        // including ignored ones.
        LoadingDialogUtil.dismiss();
        String result = new String(response);
        // An empty or "{}" body is dropped with no toast and no change.
        if (!result.equals("") && !result.equals("{}")) {
            if (AuthErrorHandler.isAuthError(result)) {
                AuthErrorHandler.handleServerError(activity, result);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int state = jsonObject.getInt("state");
                    if (state == 1) {
                        RongIM.getInstance().getRongIMClient().addToBlacklist(activity.userId,
                                new BlacklistAddCallback(this));
                    } else {
                        ToastUtil.show(activity, "操作失败，请稍后重试！");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or lacks an int state is only printed; no toast is
                    // shown and the IM list is left as is.
                    e.printStackTrace();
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
