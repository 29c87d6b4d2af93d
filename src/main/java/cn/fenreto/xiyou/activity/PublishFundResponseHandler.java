/*
 * Handles the server reply to publishing a crowdfunding task from PublishFundActivity. The loading
 * dialog is dismissed first, and an auth error goes to AuthErrorHandler. A state of 1 returns
 * PUBLISH_SUCCESS to the caller and closes the activity with a bottom slide. Any other state, or
 * bad JSON, shows the publish-failed toast. Empty or "{}" bodies end the callback without
 * feedback, and a network failure shows the network toast.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.content.Intent;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;

/**
 * @描述 发布众筹任务请求的回调处理类
 */
class PublishFundResponseHandler extends AsyncHttpResponseHandler
{
    final PublishFundActivity activity;

    PublishFundResponseHandler(PublishFundActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        LoadingDialogUtil.dismiss();
        String str = new String(responseBody);
        // Unlike the failure path, an empty body gives the user no message once the dialog is
        // gone.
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
                    // "state" must be present as an int. Otherwise JSONException is thrown, which
                    // is printed and reported to the user with a toast.
                    int state = jsonObject.getInt("state");
                    if (state == 1)
                    {
                        // 发布成功
                        Intent intent = new Intent();
                        // The result must be set before finish() so the calling activity receives
                        // PUBLISH_SUCCESS. The Intent carries no extras.
                        activity.setResult(AppConfig.ResultCodes.PUBLISH_SUCCESS, intent);
                        activity.finish();
                        // Called right after finish() so this slide animation replaces the default
                        // exit transition.
                        activity.overridePendingTransition(R.anim.activity_in_from_bottom,
                                R.anim.activity_out_from_bottom);
                    } else
                    {
                        // For example, {"state":0} stays on the screen with this toast, so the
                        // user can try again.
                        ToastUtil.show(activity, "发布失败，请稍后重试！");
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    ToastUtil.show(activity, "发布失败，请稍后重试！");
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
