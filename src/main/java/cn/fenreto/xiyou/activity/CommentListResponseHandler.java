/*
 * Handles the paged comment-list reply for the wish detail screen, filling the activity's shared
 * comments list and adapter. Page 1 replaces the list and later pages append, keyed off
 * activity.pageIndex as set before each request.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CommentData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class CommentListResponseHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;

	CommentListResponseHandler(WishDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
		// Undoes a pull-up increment so the next pull-up retries the same page, e.g. a failure on
		// page 3 sets pageIndex back to 2.
		if (activity.pageIndex > 1) activity.pageIndex--;
		activity.commentListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		String response = new String(responseBody);
		// An empty body on page 1 clears stale comments, while later pages keep what is already
		// listed.
		if (response.equals("") || response.equals("{}")) {
			if (activity.pageIndex == 1) {
				activity.comments.clear();
			}
			activity.commentAdapter.notifyDataSetChanged();
			activity.commentListView.onRefreshComplete();
		} else {
			if (AuthErrorHandler.isAuthError(response)) {
				AuthErrorHandler.handleServerError(activity, response);
			} else {
				Gson gson = new Gson();
				// Without the TypeToken subclass Gson could not recover the CommentData element
				// type.
				ArrayList<CommentData> comments = gson.fromJson(response, new CommentListTypeToken2(this).getType());
				if (activity.pageIndex == 1) {
					activity.comments.clear();
				}
				activity.comments.addAll(comments);
				activity.commentAdapter.notifyDataSetChanged();
				activity.commentListView.onRefreshComplete();
			}
		}
	}
}
