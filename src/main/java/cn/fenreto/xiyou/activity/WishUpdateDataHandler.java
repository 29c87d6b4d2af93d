/*
 * Fetches the wish update detail for WishUpdateActivity: Gson deserializes the body into
 * WishesUpdateData, the result is stored on the activity, and bindData then shows it. Empty or {}
 * bodies and auth errors skip binding, and a network failure shows a toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishesUpdateData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class WishUpdateDataHandler extends AsyncHttpResponseHandler {
    final WishUpdateActivity activity;

    WishUpdateDataHandler(WishUpdateActivity activity) {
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
        if (!response.equals("") && !response.equals("{}")) {
            if (AuthErrorHandler.isAuthError(response)) {
                AuthErrorHandler.handleServerError(activity, response);
            } else {
                Gson gson = new Gson();
                // bindData runs only after this assignment, so it sees the new data; malformed
                // JSON makes Gson throw here, and nothing catches it.
                activity.wishUpdate = gson.fromJson(response, WishesUpdateData.class);
                activity.bindData();
            }
        }
    }
}
