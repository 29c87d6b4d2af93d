/*
 * Handles the server reply to a report or complaint against the user on OtherDataActivity. State 1
 * shows a success toast and any other state a retry toast; no activity state changes either way.
 * Auth errors go to AuthErrorHandler, and network failures show a network toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ReportHandler extends AsyncHttpResponseHandler {

    final OtherDataActivity activity;

    ReportHandler(OtherDataActivity context) {
        activity = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // Dismissed first so the loading dialog closes even for ignored or unparseable replies.
        LoadingDialogUtil.dismiss();
        String result = new String(response);
        if (!result.equals("") && !result.equals("{}")) {
            if (AuthErrorHandler.isAuthError(result)) {
                AuthErrorHandler.handleServerError(activity, result);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int state = jsonObject.getInt("state");
                    if (state == 1) {
                        ToastUtil.show(activity, "举报(投诉)成功！");
                    } else {
                        ToastUtil.show(activity, "操作失败，请稍后重试！");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or lacks an int state is only printed, with no
                    // toast.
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
