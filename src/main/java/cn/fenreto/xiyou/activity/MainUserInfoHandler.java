/*
 * Loads the signed-in user's profile for MainActivity and copies it to AppConfig.currentUser, the
 * WBApplication's user info, and RongIM's user info cache and current user. Empty or "{}" bodies
 * change none of them. Auth errors also change none of them and go to AuthErrorHandler instead.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.net.Uri;

import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.apache.http.Header;

/**
 * 用户资料回调
 */
class MainUserInfoHandler extends AsyncHttpResponseHandler {
    final MainActivity activity;
    MainUserInfoHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();

        String str = new String(bytes);
        if (!StringUtil.isEmpty(str) && !str.equals("{}")) {
            if (AuthErrorHandler.isAuthError(str)) {
                AuthErrorHandler.handleServerError(this.activity, str);
            } else {
                Gson gson = new Gson();
                UserData userData = gson.fromJson(str, UserData.class);
                AppConfig.currentUser = userData;

                ((WBApplication) this.activity.getApplication()).getUserInfo().setUserdata(userData);
                // Built from the AppConfig.currentUser just assigned, so the IM identity carries
                // the same id, nickname and avatar. String.valueOf gives the id in the string form
                // that UserInfo takes.
                UserInfo userInfo = new UserInfo(String.valueOf(AppConfig.currentUser.getId()), AppConfig.currentUser.getNickname(), Uri.parse(AppConfig.currentUser.getAvatar()));
                // Updates RongIM's cached entry for this id as well as its current-user record.
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                RongIM.getInstance().setCurrentUserInfo(userInfo);
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(this.activity, "网络请求失败，请稍后重试！");
    }
}
