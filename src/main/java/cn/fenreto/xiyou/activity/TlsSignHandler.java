/*
 * Receives the server's reply for the login signature, saves it in prefs and starts the
 * audio/video context for the current user. The loading dialog is closed on success and failure
 * alike, before the body is looked at. An empty body, "{}" or an auth error never reaches
 * startAvContext, and TlsStartReceiver empties the saved signature again if that start fails.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import api.AppConfig;

/**
 * 腾讯登录签名回调：保存签名后启动音视频
 */
class TlsSignHandler extends AsyncHttpResponseHandler {
    final MainActivity activity;

    TlsSignHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        String str = new String(bytes);
        if (!StringUtil.isEmpty(str) && !str.equals("{}")) {
            if (AuthErrorHandler.isAuthError(str)) {
                AuthErrorHandler.handleServerError(activity, str);
            } else {
                try {
                    // A reply without "tlsSign" throws here, before anything is saved or started.
                    String tlsSign = new JSONObject(str).getString("tlsSign");
                    // Saved so the next start can skip this request.
                    PrefsUtil.putString2(activity.prefs, "tlsSign", tlsSign);
                    activity.startAvContext(AppConfig.currentUserId, tlsSign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
