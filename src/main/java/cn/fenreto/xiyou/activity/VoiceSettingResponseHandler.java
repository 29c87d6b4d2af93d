/*
 * Applies the server's answer to a voice alert change from SetNoticeAlarmActivity. It saves the
 * chosen value under "isPlayVoice" only when the reply's "state" is 1 and otherwise shows a
 * failure toast.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class VoiceSettingResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Holds the choice made when the request was sent; only "state" is read from the reply.
     */
    private final boolean playVoice;
    final SetNoticeAlarmActivity activity;

    VoiceSettingResponseHandler(SetNoticeAlarmActivity activity, boolean playVoice) {
        this.activity = activity;
        this.playVoice = playVoice;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        LoadingDialogUtil.dismiss();
        String reg = new String(binaryData);

        // An empty or "{}" body closes the dialog and shows nothing.
        if (!reg.equals("") && !reg.equals("{}")) {
            if (AuthErrorHandler.isAuthError(reg)) {
                AuthErrorHandler.handleServerError(activity, reg);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(reg);
                    if (jsonObject.getInt("state") == 1) {
                        PrefsUtil.putBoolean2(activity.preferences, "isPlayVoice", this.playVoice);
                        ToastUtil.show(activity, "修改成功！");
                    } else {
                        ToastUtil.show(activity, "修改失败，请稍后重试！");
                    }

                } catch (JSONException e) {
                    // A non-JSON body only prints a stack trace; the preference stays unchanged
                    // and no toast is shown.
                    e.printStackTrace();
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
