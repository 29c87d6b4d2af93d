/*
 * Handles the server reply to the authentication submission made from the second step screen. A
 * reply with state 1 marks the current user's rereview state, closes the first step screen, opens
 * the waiting screen and finishes this step. Any other state keeps the user on the page with a
 * retry toast. The loading dialog is dismissed first on every reply.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;
import api.AppConfig;

class AuthenticationSubmitHandler extends AsyncHttpResponseHandler {
    final AuthenticationTwoActivity activity;
    AuthenticationSubmitHandler(AuthenticationTwoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(int statusCode, Header []headers, byte[] responseBody, Throwable error) {
        // 取消圈圈
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试");
    }

    @Override
    public void onSuccess(int statusCode, Header []headers, byte[] response) {
        // 取消圈圈
        LoadingDialogUtil.dismiss();

        // The bytes are decoded with the platform default charset.
        String result = new String(response);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("state") == 1) {
                ToastUtil.show(activity, "提交成功！");
                // 将重审状态改为重审中
                AppConfig.currentUser.setRereviewState(2);
                // 关闭第一步
                ActivityStackManager.getInstance().finishActivitiesOf(AuthenticationOneActivity.class);
                // 跳转到第三步，等待审核
                Intent intentW = new Intent(activity, AuthenticationWaitActivity.class);
                activity.startActivity(intentW);
                // 关闭本页
                activity.finish();
            } else {
                ToastUtil.show(activity, "提交失败，请重试！");
            }
        } catch(JSONException e) {
            // A body that is not JSON or lacks state is only logged: no toast is shown and the
            // screen stays open.
            e.printStackTrace();
        }
    }
}
