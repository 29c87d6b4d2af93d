/*
 * Second stage of publishing a crowdfunding task. It reads the "src" of the image-upload reply
 * into selectedFundName, then calls submitFund with the taskId given at construction and the
 * activity's defaultVoiceUrl. On the success paths the loading dialog is left open; only onFailure
 * dismisses it and shows a toast.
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
 * 图片上传成功后，取得图片地址并提交众筹任务
 */
class PublishFundUploadHandler extends AsyncHttpResponseHandler
{
    final PublishFundActivity publishFundActivity;
    /**
     * Fixed when the upload starts and passed unchanged to submitFund.
     */
    private final String taskId;

    PublishFundUploadHandler(PublishFundActivity publishFundActivity, String taskId)
    {
        this.publishFundActivity = publishFundActivity;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        String str = new String(responseBody);
        if (!str.equals("{}") && !str.equals(""))
        {
            // 若获取的数据存在，尝试解析登录信息
            if (AuthErrorHandler.isAuthError(str))
            {
                AuthErrorHandler.handleServerError(publishFundActivity, str);
            } else
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(str);
                    // Stored on the activity before submitFund is called, so the activity keeps
                    // the uploaded image's src as well.
                    publishFundActivity.selectedFundName = jsonObject.getString("src");
                    publishFundActivity.submitFund(taskId, publishFundActivity.selectedFundName, publishFundActivity.defaultVoiceUrl);
                } catch (JSONException e)
                {
                    // A reply without "src" is only printed: submitFund is not called and no toast
                    // is shown.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(publishFundActivity, "网络请求失败，请稍后重试！");
    }
}
