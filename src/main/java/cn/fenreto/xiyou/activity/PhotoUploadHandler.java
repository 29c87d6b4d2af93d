package cn.fenreto.xiyou.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * Handles the photo upload reply. The returned src becomes uploadStoreId and is sent on to the
 * voice screen (new wish) or to updateWish with an empty third argument.
 */
class PhotoUploadHandler extends AsyncHttpResponseHandler {//上传照片
    final UploadPhotoActivity activity;
    PhotoUploadHandler(UploadPhotoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(int statusCode, Header []headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
        // 清空照片路径
        activity.imagePath = "";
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
            // getString throws JSONException when src is absent, so only a present, non-empty src
            // reaches updateWish.
            if(jsonObject.getString("src")!=null && !jsonObject.getString("src").equals("")) {
                activity.uploadStoreId = jsonObject.getString("src");
                // A new wish (non-empty storeId) goes on to record its voice; an existing wish gets the
                // photo as an update.
                if(activity.storeId != null && !activity.storeId.equals("")) {
                    activity.startActivityForResult(new Intent(activity, UploadVoiceActivity.class)
                            .putExtra("storeId", activity.storeId).putExtra("imgSrc", activity.uploadStoreId)
                            .putExtra("filepath", activity.imagePath), 0);
                } else {
                    activity.updateWish(activity.wishId, activity.uploadStoreId, "");
                }
            } else {
                // 清空照片路径
                activity.imagePath = "";
                ToastUtil.show(activity, "图片上传失败，请稍后重试！");
            }
        } catch(JSONException e) {
            e.printStackTrace();
            // 清空照片路径
            activity.imagePath = "";
            ToastUtil.show(activity, "图片上传失败，请稍后重试！");
        }
    }
}
