/*
 * Handles the reply to a request for a page of comments on a wish. It turns the JSON array into
 * CommentData objects and puts them in the fragment's comments list. The fragment's pageIndex
 * decides whether the page replaces the list or is appended, and the adapter is then told to
 * redraw.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.CommentData;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class CommentListHandler extends AsyncHttpResponseHandler {

	final WishDetailCommentsFragment fragment;

	CommentListHandler(WishDetailCommentsFragment fragment) {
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
		// An empty body or an empty object means there are no further comments, so the list is
		// left as it was and only a toast is shown.
		if (result.equals("") || result.equals("{}")) {
			ToastUtil.show(fragment.getActivity(), "没有更多了！");
			return;
		}
		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			return;
		}

		ArrayList<CommentData> comments = new Gson().fromJson(result,
				new CommentListTypeToken(this).getType());
		if (fragment.pageIndex == 1) {
			fragment.comments.clear();
		}
		fragment.comments.addAll(comments);
		fragment.adapter.notifyDataSetChanged();
	}
}
