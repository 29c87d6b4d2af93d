/*
 * Handles the reply to publishing a new wish with its voice. On state 1 it asks the stack manager
 * to finish the fund, wish choice, photo upload and published-wish screens. It then opens a
 * published-wish screen with the wishID taken from the reply, records the published state in
 * preferences and finishes this activity. Other states show a failure toast, while empty, "{}" and
 * auth-error replies return without one.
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
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class VoiceWishPublishHandler extends AsyncHttpResponseHandler {//发布原始愿望之情景
    final UploadVoiceActivity activity;
    VoiceWishPublishHandler(UploadVoiceActivity activity){
        this.activity = activity;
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
            if (jsonObject.getInt("state") == 1) {
                // 关闭发布流程中的相关界面
                ActivityStackManager.getInstance().finishActivitiesOf(PublishFundActivity.class);
                ActivityStackManager.getInstance().finishActivitiesOf(ChooseWishActivity.class);
                ActivityStackManager.getInstance().finishActivitiesOf(UploadPhotoActivity.class);
                ActivityStackManager.getInstance().finishActivitiesOf(PublishedWishActivity.class);
                // 跳转至PublishedWishActivity
                Intent intentS = new Intent(activity, PublishedWishActivity.class);
                // The screens above have already been asked to finish, so a reply without wishID
                // throws here after that and no new screen opens; the exception is only logged.
                intentS.putExtra("wishID", jsonObject.getString("wishID"));
                // 更新已发布数据
                activity.audioDuration = 1;
                ToastUtil.show(activity, "愿望众筹发布成功！");
                // audioDuration, just set to 1, is the value written under the wishState key.
                PrefsUtil.putInt2(activity.preferences, "wishState", activity.audioDuration);
                activity.startActivity(intentS);
                activity.finish();
            } else {
                ToastUtil.show(activity, "发布失败，请稍后重试！");
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
