/*
 * Handles the reply to a report sent from the wish detail screen and maps the JSON state to a
 * toast: 1 means accepted, 0 means failed, and any other value means the user had already
 * reported. The loading dialog closes on both success and failure.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WishDetailReportHandler extends AsyncHttpResponseHandler {
    final WishDetailActivity activity;

    WishDetailReportHandler(WishDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String response = new String(responseBody);
        // An empty body or {} closes the dialog but shows no toast.
        if (!response.equals("") && !response.equals("{}")) {
            if (AuthErrorHandler.isAuthError(response)) {
                AuthErrorHandler.handleServerError(activity, response);
            } else {
                try {
                    JSONObject data = new JSONObject(response);
                    if (data.getInt("state") == 1) {
                        ToastUtil.show(activity, "举报成功，我们会及时处理您所举报的信息！");
                    } else if (data.getInt("state") == 0) {
                        ToastUtil.show(activity, "举报失败，请稍后重试！");
                    } else {
                        ToastUtil.show(activity, "您已经举报过啦~我们会及时处理您所举报的信息！");
                    }
                } catch (JSONException e) {
                    // A malformed body or missing state field is only printed, with no toast.
                    e.printStackTrace();
                }
            }
        }
    }
}
