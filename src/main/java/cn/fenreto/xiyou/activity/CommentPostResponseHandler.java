/*
 * Handles the server reply after the user posts a comment on a wish update. On state 1 it notifies
 * the wish owner by a private IM message when the poster is someone else. It then clears the
 * input, reloads the comments for the same update and swaps the send box back for the support bar.
 * Empty, auth-error and non-1 replies stop earlier and leave the typed text in the box.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.data.WishesUpdateData;
import cn.fenreto.xiyou.im.model.CustomMessage;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import api.AppConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommentPostResponseHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;
	private final WishesUpdateData wishesUpdateData;

	CommentPostResponseHandler(WishDetailActivity activity, WishesUpdateData wishesUpdateData) {
		this.activity = activity;
		this.wishesUpdateData = wishesUpdateData;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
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
				ToastUtil.show(activity, "评论成功！");
				// notify the wish owner unless the owner commented on their own wish
				if (!AppConfig.currentUserId.equals(activity.userId + "")) {
					// The message carries the wish id, and the two strings after it are the push
					// content and push data handed to the IM client.
					CustomMessage customMessage = CustomMessage.obtain(
							activity.wishId);
					RongIM.getInstance()
							.getRongIMClient()
							.sendMessage(Conversation.ConversationType.PRIVATE,
									activity.userId + "",
									customMessage,
									"有新的评论哦", "1",

									new ChatMessageSendCallback(this));
				}
				activity.commentEdit.setText("");
				// Resetting pageIndex to 1 before the reload means the comment list is fetched
				// again from its first page.
				activity.pageIndex = 1;
				activity.loadUpdateComments(wishesUpdateData);
				activity.sendCommentLayout.setVisibility(View.INVISIBLE);
				activity.supportLayout.setVisibility(View.VISIBLE);
				if (AppConfig.currentUserId.equals(activity.userId + "")) {
					activity.hideOwnerActions();
				}
			} else {
				ToastUtil.show(activity, "评论失败，请稍后重试！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
