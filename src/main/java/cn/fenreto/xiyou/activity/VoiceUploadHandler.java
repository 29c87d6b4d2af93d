/*
 * Handles the reply to uploading recorded audio. The server's src value becomes
 * activity.uploadedFileName, and both local audio files are deleted. The voice is then published
 * onto a new wish when storeId is non-empty, or attached to the existing wishId otherwise, each
 * time together with activity.imageSrc. Network failures dismiss the dialog and show a toast,
 * while empty, "{}" and auth-error replies return silently.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AudioFileUtil;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class VoiceUploadHandler extends AsyncHttpResponseHandler {//上传音频
    final UploadVoiceActivity activity;
    VoiceUploadHandler(UploadVoiceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(int statusCode, Header []headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header []headers, byte[] response) {
        LoadingDialogUtil.dismiss();

        String result = new String(response);
        if(result.equals("") || result.equals("{}")) {
            return;
        }
        if(AuthErrorHandler.isAuthError(result)) {
            AuthErrorHandler.handleServerError(activity, result);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when src is absent, so this check passes for any
            // present value, even an empty string.
            if(jsonObject.getString("src")!=null) {

                // 获取上传到服务器后得到的文件名
                activity.uploadedFileName = jsonObject.getString("src");

                // 删除本地音频文件
                AudioFileUtil.deleteFile(activity.audioFilePath);
                AudioFileUtil.deleteFile(activity.localFilePath);

                // A non-empty storeId selects publishWishVoice; a null or empty storeId falls back
                // to updateWishVoice.
                if(activity.storeId != null && !activity.storeId.equals("")) {
                    activity.publishWishVoice(activity.storeId, activity.imageSrc, activity.uploadedFileName);
                } else {
                    activity.updateWishVoice(activity.wishId, activity.imageSrc, activity.uploadedFileName);
                }
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
