/*
 * Handles the reply to publishing a photo update for the wish whose id was given to the
 * constructor. On state 1 it refreshes the login time and asks the stack manager to finish the
 * photo upload and published-wish screens. It then opens a new published-wish screen carrying that
 * id as wishID, and untracks and finishes this activity. Empty, "{}" and auth-error replies return
 * after the dialog is dismissed, without a toast of their own.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.LocationUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class PhotoWishPublishHandler extends AsyncHttpResponseHandler {
    final UploadPhotoActivity activity;
    private final String wishId;
    PhotoWishPublishHandler(UploadPhotoActivity activity, String wishId){
        this.activity = activity;
        this.wishId = wishId;
    }
    @Override
    public void onFailure(int statusCode, Header []headers, byte[] responseBody, Throwable error) {
        // 取消圈圈
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header []headers, byte[] response) {
        // 取消圈圈
        LoadingDialogUtil.dismiss();

        String result = new String(response);
        if(result.equals("{}") || result.equals("")) {
            return;
        }
        if(AuthErrorHandler.isAuthError(result)) {
            AuthErrorHandler.handleServerError(activity, result);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-numeric state throws JSONException and ends in the failure toast
            // below.
            if(jsonObject.getInt("state") == 1) {
                // 更新活动时间
                LocationUtil.updateLoginTime();
                // 关闭发布向导前两步
                ActivityStackManager.getInstance().finishActivitiesOf(UploadPhotoActivity.class);
                ActivityStackManager.getInstance().finishActivitiesOf(PublishedWishActivity.class);
                // 跳转至愿望已发布界面
                Intent intentS = new Intent(activity, PublishedWishActivity.class);
                intentS.putExtra("wishID", wishId);
                activity.startActivity(intentS);
                // 关闭本界面
                ActivityStackManager.getInstance().removeActivity(activity);
                ToastUtil.show(activity, "报告大人！更新完成 ！！");
                activity.finish();
            } else {
                ToastUtil.show(activity, "发布失败，请稍后重试！");
            }
        } catch(JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "发布失败，请稍后重试！");
        }
    }
}
