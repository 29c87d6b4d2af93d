/*
 * Handles the reply to posting a comment on a wish update. On state 1 it clears the input, reloads
 * comments from page 1, hides commentLayout and shows supportLayout again. Any other state or
 * unparsable JSON shows a failure toast, and a network failure shows a network error toast.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WishUpdateCommentHandler extends AsyncHttpResponseHandler {
    final WishUpdateActivity activity;

    WishUpdateCommentHandler(WishUpdateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String response = new String(responseBody);
        // An empty body or {} closes the dialog but leaves the typed comment and layouts
        // unchanged.
        if (!response.equals("") && !response.equals("{}")) {
            if (AuthErrorHandler.isAuthError(response)) {
                AuthErrorHandler.handleServerError(activity, response);
            } else {
                try {
                    JSONObject data = new JSONObject(response);
                    if (data.getInt("state") == 1) {
                        ToastUtil.show(activity, "评论成功！");
                        activity.commentEdit.setText("");
                        // pageIndex is reset before loadComments so WishUpdateListHandler clears
                        // the list and refills page 1, which brings in the new comment without
                        // duplicating rows.
                        activity.pageIndex = 1;
                        activity.loadComments();
                        activity.commentLayout.setVisibility(View.INVISIBLE);
                        activity.supportLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(activity, "评论失败，请稍后重试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "评论失败，请稍后重试！");
                }
            }
        }
    }
}
