/*
 * Handles the reply to binding a Weibo account on the profile screen. After dismissing the loading
 * dialog it logs the body and routes auth errors to AuthErrorHandler. On state 1 it shows a
 * success toast and calls fetchProfile. Any other state, an empty body or a failure ends silently.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定微博回调
 */
class MyDataBindWeiboHandler extends AsyncHttpResponseHandler {
    final MyDataActivity activity;
    MyDataBindWeiboHandler(MyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();

        String str = new String(bytes);
        ToastUtil.log(this.activity.logTag, str);
        if (StringUtil.isEmpty(str) || str.equals("{}")) {
            return;
        }

        if (AuthErrorHandler.isAuthError(str)) {
            AuthErrorHandler.handleServerError(this.activity, str);
        } else {
            ToastUtil.log(this.activity.logTag, str);

            try {
                JSONObject jsonObject = new JSONObject(str);
                int state = jsonObject.getInt("state");
                if (state == 1) {
                    ToastUtil.show(this.activity, "绑定微博账户成功！");

                    // Reloads the profile only once the server reports the binding done.
                    this.activity.fetchProfile();
                }
            } catch (JSONException e) {
                // A reply without an integer state field is only printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
    }
}
