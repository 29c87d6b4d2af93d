/*
 * Handles the HTTP reply to adding a record on the wish detail screen. The body is read as a
 * string: an empty body or {} is ignored, an auth error goes to AuthErrorHandler, and otherwise
 * the JSON state field is checked. Any state other than 1, or unparsable JSON, shows a failure
 * toast; success shows nothing.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WishDetailAddRecordHandler extends AsyncHttpResponseHandler {
    final WishDetailActivity activity;

    WishDetailAddRecordHandler(WishDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        ToastUtil.show(activity, "网络请求失败，请稍后重试~");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The loading dialog closes before parsing, so it is gone even when the body is ignored or
        // parsing fails.
        LoadingDialogUtil.dismiss();
        // new String(byte[]) decodes with the platform default charset.
        String response = new String(responseBody);
        if (!response.equals("") && !response.equals("{}")) {
            if (AuthErrorHandler.isAuthError(response)) {
                AuthErrorHandler.handleServerError(activity, response);
            } else {
                try {
                    JSONObject data = new JSONObject(response);
                    // getInt throws JSONException if state is missing, which lands in the catch
                    // below.
                    if (data.getInt("state") != 1) {
                        ToastUtil.show(activity, "添加记录失败。");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "添加记录失败。");
                }
            }
        }
    }
}
