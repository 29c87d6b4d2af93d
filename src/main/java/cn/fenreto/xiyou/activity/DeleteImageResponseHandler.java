/*
 * Handles the reply to an image-delete request from EditDataActivity. The user sees a message only
 * when the JSON state is 1. A failure, an empty or "{}" body, any other state, or bad JSON shows
 * nothing, while an auth error is passed to AuthErrorHandler.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * 删除图片请求回调处理
 *
 */
class DeleteImageResponseHandler extends AsyncHttpResponseHandler {
    final EditDataActivity activity;

    DeleteImageResponseHandler(EditDataActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Network failures are ignored without a message.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        String str = new String(responseBody);
        if (!str.equals("") && !str.equals("{}"))
        {
          
            if (AuthErrorHandler.isAuthError(str))
            {
                AuthErrorHandler.handleServerError(this.activity, str);
            }
            else
            {
                try
                {
                    JSONObject json = new JSONObject(str);
                    if (json.getInt("state") == 1)
                    {
                 	    // The toast uses the application context, not the activity.
                 	    ToastUtil.show(this.activity.getApplicationContext(), "删除图片成功！");
                    }
                }
                catch (JSONException e)
                {
                    // Bad JSON or a missing "state" only prints the stack trace.
                    e.printStackTrace();
                }
            }
        }
    }
}
