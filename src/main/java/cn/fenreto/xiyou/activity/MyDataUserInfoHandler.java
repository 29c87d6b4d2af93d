/*
 * Receives the user's own profile for MyDataActivity, stores it as AppConfig.currentUser and in
 * the WBApplication's user info, then calls showProfile to render it. Empty and "{}" bodies return
 * after logging, auth errors go to AuthErrorHandler, and a network failure shows a toast. The
 * loading dialog is dismissed on every outcome.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 解析个人信息回调
 */
class MyDataUserInfoHandler extends AsyncHttpResponseHandler {
    final MyDataActivity activity;
    MyDataUserInfoHandler(MyDataActivity activity) {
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
            Gson gson = new Gson();
            UserData userData = gson.fromJson(str, UserData.class);
            // Both stores are assigned before showProfile is called, so the new data is in place
            // by then.
            AppConfig.currentUser = userData;
            ((WBApplication) this.activity.getApplication()).getUserInfo().setUserdata(userData);
            this.activity.showProfile();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(this.activity, "网络请求失败，请稍后重试！");
    }
}
