/*
 * Handles the reply to uploading a wish image. A non-empty "src" is stored in pendingAudioPath and
 * passed to updateWish with an empty third argument. An empty src, unparsable JSON or a network
 * failure clears wishPhotoPath and shows a toast. Empty or "{}" bodies do nothing beyond
 * dismissing the dialog.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * @描述 愿望图片上传请求的回调处理类
 */
class WishImageUploadHandler extends AsyncHttpResponseHandler
{
    final PublishedWishActivity activity;

    WishImageUploadHandler(PublishedWishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        // Dismissed before updateWish runs, so any dialog for the next request is that request's
        // own.
        LoadingDialogUtil.dismiss();
        String str = new String(responseBody);
        if (!str.equals("") && !str.equals("{}"))
        {
            // 若获取的数据存在，尝试解析登录信息
            if (AuthErrorHandler.isAuthError(str))
            {
                AuthErrorHandler.handleServerError(activity, str);
            } else
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(str);
                    //得到图片
                    if (jsonObject.getString("src") != null && !jsonObject.getString("src").equals(""))
                    {
                        // Kept on the activity so ReportUpdateHandler can show the same src as the
                        // cover once the update succeeds.
                        activity.pendingAudioPath = jsonObject.getString("src");
                        activity.updateWish(activity.wishId, activity.pendingAudioPath, "");
                    } else
                    {
                        // Clearing the path drops the chosen photo, so a retry must pick a new
                        // one.
                        activity.wishPhotoPath = "";
                        ToastUtil.show(activity, "图片上传失败，请稍后重试！");
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    activity.wishPhotoPath = "";
                    ToastUtil.show(activity, "图片上传失败，请稍后重试！");
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        LoadingDialogUtil.dismiss();
        // The same reset as a bad reply, so every failure leaves wishPhotoPath empty.
        activity.wishPhotoPath = "";
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
