/*
 * Handles the reply to publishing a voice update onto an existing crowdfunding wish, whose id
 * comes in through the constructor. On state 1 it refreshes the login time and asks the stack
 * manager to finish the fund publishing, photo upload and published-wish screens. It then opens a
 * new published-wish screen with that id as wishID, and untracks and finishes this activity. Every
 * reply dismisses the loading dialog first.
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

class VoiceFundPublishHandler extends AsyncHttpResponseHandler {//向众筹愿望发布情景
    final UploadVoiceActivity activity;
    private final String wishId;
    VoiceFundPublishHandler(UploadVoiceActivity activity, String wishId){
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
        // Empty, "{}" and auth-error replies return with no toast of their own.
        if(result.equals("{}") || result.equals("")) {
            return;
        }
        if(AuthErrorHandler.isAuthError(result)) {
            AuthErrorHandler.handleServerError(activity, result);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.getInt("state") == 1) {
                // 更新活动时间
                LocationUtil.updateLoginTime();
                // 关闭前三步
                ActivityStackManager.getInstance().finishActivitiesOf(PublishFundActivity.class);
                ActivityStackManager.getInstance().finishActivitiesOf(UploadPhotoActivity.class);
                ActivityStackManager.getInstance().finishActivitiesOf(PublishedWishActivity.class);
                // 跳转至愿望已发布界面
                Intent intentS = new Intent(activity, PublishedWishActivity.class);
                intentS.putExtra("wishID", wishId);
                activity.startActivity(intentS);
                // 关闭本界面
                ActivityStackManager.getInstance().removeActivity(activity);
                ToastUtil.show(activity, "报告大人！动态发布完成 ！！");
                activity.finish();
            } else {
                ToastUtil.show(activity, "发布失败，请稍后重试！");
            }
        } catch(JSONException e) {
            // A body that is not JSON or lacks state is only logged; no toast is shown and the
            // screen stays open.
            e.printStackTrace();
        }
    }
}
