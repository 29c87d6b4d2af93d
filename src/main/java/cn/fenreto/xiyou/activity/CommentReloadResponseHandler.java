/*
 * Handles a comment-related request whose only follow-up on success is reloading the comments of
 * the given wish update. Unlike the post handler it leaves the input box and layouts alone. A
 * network failure only dismisses the loading dialog, with no toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishesUpdateData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommentReloadResponseHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;
	private final WishesUpdateData wishesUpdateData;

	CommentReloadResponseHandler(WishDetailActivity activity, WishesUpdateData wishesUpdateData) {
		this.activity = activity;
		this.wishesUpdateData = wishesUpdateData;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		String response = new String(responseBody);
		if (response.equals("") || response.equals("{}")) {
			return;
		}
		if (AuthErrorHandler.isAuthError(response)) {
			AuthErrorHandler.handleServerError(activity, response);
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getInt("state") == 1) {
				// pageIndex goes back to 1 first, so the reload starts over from the first page
				// rather than the page last scrolled to.
				activity.pageIndex = 1;
				activity.loadUpdateComments(wishesUpdateData);
			} else {
				ToastUtil.show(activity, "评论失败，请稍后重试！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
