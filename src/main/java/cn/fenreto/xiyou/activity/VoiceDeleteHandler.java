/*
 * Handles the reply to deleting a recorded audio file, showing a success toast on state 1 and a
 * failure toast otherwise.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

class VoiceDeleteHandler extends AsyncHttpResponseHandler {//删除音频
    final UploadVoiceActivity activity;
    VoiceDeleteHandler(UploadVoiceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(int statusCode, Header []headers, byte[] responseBody, Throwable error){
    }

    @Override
    public void onSuccess(int statusCode, Header []headers, byte[] response) {
        String result = new String(response);
        // Empty or "{}" replies also end without a toast.
        if (result.equals("") || result.equals("{}")) {
            return;
        }

        if(AuthErrorHandler.isAuthError(result)) {
            AuthErrorHandler.handleServerError(activity, result);
            return;
        }

        // 解析成json对象
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("state") == 1) {
                // 删除成功
                ToastUtil.show(activity, "删除音频成功！");
            } else {
                ToastUtil.show(activity, "删除音频失败，请稍后重试！");
            }
        } catch (JSONException e) {
            // Unparsable JSON or a missing state is only logged.
            e.printStackTrace();
        }
    }
}
