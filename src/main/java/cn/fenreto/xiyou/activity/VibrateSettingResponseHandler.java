/*
 * Applies the server's answer to a vibrate on/off change made in SetNoticeAlarmActivity. The
 * choice is held from construction and written to the "isVibrate" preference only once the server
 * reports "state" 1, so the stored setting follows the server.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class VibrateSettingResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Holds the value the user picked when the request was sent; only "state" is read from the
     * reply.
     */
    private final boolean vibrateEnabled;
    final SetNoticeAlarmActivity activity;

    VibrateSettingResponseHandler(SetNoticeAlarmActivity activity, boolean vibrateEnabled) {
        this.activity = activity;
        this.vibrateEnabled = vibrateEnabled;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        LoadingDialogUtil.dismiss();
        String reg = new String(binaryData);
        // The raw reply is logged under the activity's tag before the empty and "{}" checks, which
        // otherwise end without a message.
        ToastUtil.log(activity.tag, reg);

        if (!reg.equals("") && !reg.equals("{}")) {
            if (AuthErrorHandler.isAuthError(reg)) {
                AuthErrorHandler.handleServerError(activity, reg);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(reg);
                    if (jsonObject.getInt("state") == 1) {
                        PrefsUtil.putBoolean2(activity.preferences, "isVibrate", this.vibrateEnabled);
                        ToastUtil.show(activity, "修改成功！");
                    } else {
                        ToastUtil.show(activity, "修改失败，请稍后重试！");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the voice handler, a body that is not JSON is taken as a broken
                    // session: every activity in the stack is finished and LoginActivity is
                    // started.
                    ToastUtil.show(activity, "本次登录异常，请重新登录！");
                    ActivityStackManager.getInstance().finishAllActivities();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
