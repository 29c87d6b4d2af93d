/*
 * Handles the reply to posting a comment. On success it clears the input box and calls
 * loadComments so the new comment appears; otherwise it shows a failure toast.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommentPostHandler extends AsyncHttpResponseHandler {

	final WishDetailCommentsFragment fragment;

	CommentPostHandler(WishDetailCommentsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();

		String result = new String(responseBody);
		if (result.equals("") || result.equals("{}")) {
			return;
		}
		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			return;
		}

		try {
			JSONObject obj = new JSONObject(result);
			// The server reports the outcome as an integer state, and only 1 counts as success. A
			// body without a numeric state field throws JSONException, which is only printed, so
			// the user sees no message.
			int state = obj.getInt("state");
			if (state == 1) {
				ToastUtil.show(fragment.getActivity(), "评论成功！");
				fragment.commentInput.setText("");
				fragment.loadComments();
			} else {
				ToastUtil.show(fragment.getActivity(), "评论失败，请稍后重试！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
