/*
 * Handles the server's reply to an add-record request made for AvActivity. An empty or "{}" body
 * is ignored and an auth error is passed to AuthErrorHandler. Otherwise the JSON "state" field
 * decides the outcome: 1 passes silently, and any other value shows a failure toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddRecordHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    AddRecordHandler(AvActivity avActivity) {
        super();
        activity = avActivity;
    }

    @Override
    public void onFailure(
            int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A transport failure only shows a retry toast.
        ToastUtil.show(activity, "网络请求失败，请稍后重试~");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String strResult = new String(responseBody);
        if (strResult.equals("") || strResult.equals("{}")) {
            return;
        }
        if(AuthErrorHandler.isAuthError(strResult)) {
            AuthErrorHandler.handleServerError(activity, strResult);
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(strResult);
            int state = resultJson.getInt("state");

            // State 1 means success and needs no message; any other value, for example 0 or 2,
            // shows the failure toast.
            if(state != 1) {
                ToastUtil.show(activity, "添加记录失败。");
            }
        } catch (JSONException e) {
            // A body that is not JSON, or has no integer "state", ends here with only a stack
            // trace.
            e.printStackTrace();
        }
    }
}
