/*
 * Checks at startup whether the saved login is still accepted. On "state" 1 it connects with a
 * saved RongIM token, or fetches user info when no token is saved. On any other state it shows a
 * toast and sends the user to LoginActivity.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;
import api.AppConfig;

class TokenCheckResponseHandler extends AsyncHttpResponseHandler {
    final StartupActivity activity;

    TokenCheckResponseHandler(StartupActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading dialog is not closed on the success branches; it stays up through the RongIM
     * connection, whose success callback closes it.
     */
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        String reg = new String(binaryData);
        if (!StringUtil.isEmpty(reg) && !reg.equals("{}")) {
            if (AuthErrorHandler.isAuthError(reg)) {
                AuthErrorHandler.handleServerError(activity, reg);
            } else {
                try {
                    JSONObject repJson = new JSONObject(reg);
                    if (repJson.getInt("state") == 1) {
                        // A null or empty "rytoken" means no token is stored, as after
                        // LogoutResponseHandler clears it, so a new one is requested through
                        // fetchUserInfo.
                        if (PrefsUtil.getString(activity.preferences, "rytoken") != null &&
                                !PrefsUtil.getString(activity.preferences, "rytoken").equals("")) {
                            // 登录过，检测通过，直接连接
                            AppConfig.currentNickname = PrefsUtil.getString(activity.preferences, "rytoken");
                            activity.connectRongIM(AppConfig.currentNickname);
                        } else {
                            activity.fetchUserInfo(AppConfig.currentUserId);
                        }
                    } else {
                        // 检测不成功则进入登录界面
                        LoadingDialogUtil.dismiss();
                        ToastUtil.show(activity, "哎哟~是不是改过密码了，请重新登录");
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * A network failure closes the dialog and shows a toast; no navigation happens, so the user
     * stays on the startup screen.
     */
    public void onFailure(int statusCode, Header[] headers, byte[] data,
                          Throwable error) {
        ToastUtil.show(activity, "网络请求失败~");
        LoadingDialogUtil.dismiss();
    }


}
