/*
 * Handles the reply to updating a wish from PublishedWishActivity. On state 1 it refreshes the
 * login time, loads pendingAudioPath into coverImage through the shared ImageLoader, and shows a
 * success toast. Other states show a failure toast, malformed JSON is only printed, and auth
 * errors go to AuthErrorHandler.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.LocationUtil;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * @描述 愿望更新请求的回调处理类，成功后刷新封面图片
 */
class ReportUpdateHandler extends AsyncHttpResponseHandler
{
    final PublishedWishActivity activity;

    ReportUpdateHandler(PublishedWishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        // Dismissed before the body is checked, so empty replies also close the dialog.
        LoadingDialogUtil.dismiss();
        String str = new String(responseBody);
        if (!str.equals("{}") && !str.equals(""))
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
                    int state = jsonObject.getInt("state");
                    if (state == 1)
                    {
                        // 更新成功
                        LocationUtil.updateLoginTime();
                        // pendingAudioPath holds the image src that WishImageUploadHandler stored
                        // before calling updateWish, so the cover shows the newly uploaded image.
                        ImageLoader.getInstance().displayImage(activity.pendingAudioPath, activity.coverImage);
                        ToastUtil.show(activity, "报告大人！更新完成 ！！");
                    } else
                    {
                        ToastUtil.show(activity, "发布失败，请稍后重试！");
                    }
                } catch (JSONException e)
                {
                    // Bad JSON gives no toast, so the user sees only the dialog closing.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        // A network failure leaves coverImage as it was.
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
