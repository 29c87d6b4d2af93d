/*
 * Handles the reply to a comment-delete request from CommentsActivity. A body that is not empty,
 * not "{}" and not an auth error is read as JSON. State 1 means the comment was deleted, and the
 * comments are reloaded. Any other state shows a failure toast. An empty body shows nothing.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import api.AppConfig;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class DeleteCommentResponseHandler extends AsyncHttpResponseHandler {
    final CommentsActivity activity;

    DeleteCommentResponseHandler(CommentsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(this.activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        LoadingDialogUtil.dismiss();
        String str = new String(responseBody);
        // Logs the delete URL followed by the body.
        ToastUtil.log(activity.className,AppConfig.ApiUrls.deleteWishCommentUrl + str);
        if (!str.equals("") && !str.equals("{}"))
        {
            if (AuthErrorHandler.isAuthError(str))
            {
                AuthErrorHandler.handleServerError(activity, str);
            }
            else
            {
                try
                {
                    JSONObject json = new JSONObject(str);
                    if (json.getInt("state") == 1)
                    {
                       
                    	ToastUtil.show(activity, "删除成功！");
                        // Resetting to page 1 makes the reload replace the whole list, so the
                        // deleted comment disappears.
                        activity.pageIndex = 1;
                        activity.loadComments();
                    }
                    else
                    {
                    	  ToastUtil.show(activity, "删除失败，请稍后重试！");
                    }
                }
                catch (JSONException e)
                {
                    // Malformed JSON or a missing "state" only prints the stack trace; no toast is
                    // shown.
                    e.printStackTrace();
                }
            }
        }
    }
}
