/*
 * Handles the reply to a paged request for the supporters of a wish. It fills the fragment's
 * supports list and stops the pull-to-refresh spinner. Page 1 replaces the list and later pages
 * are appended, with pageIndex set beforehand by InvestRefreshListener.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.SupportData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class InvestListHandler extends AsyncHttpResponseHandler {

	final InvestInLargeFragment fragment;

	InvestListHandler(InvestInLargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		fragment.listView.onRefreshComplete();
		ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
		// The failed page is taken back so the next pull-up asks for it again. The guard keeps
		// pageIndex from dropping below 1; for example, a failed page 1 stays at 1.
		if (fragment.pageIndex > 1) {
			fragment.pageIndex--;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();

		String result = new String(responseBody);
		if (StringUtil.isEmpty(result) || result.equals("{}")) {
			fragment.listView.onRefreshComplete();
			// An empty first page means nobody has backed the wish yet, while an empty later page
			// means the end of the list.
			if (fragment.pageIndex == 1) {
				ToastUtil.show(fragment.getActivity(), "还没有人参与该愿望的众筹，快去更新动态吧~");
			} else {
				ToastUtil.show(fragment.getActivity(), "没有更多了~");
			}
			return;
		}
		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			return;
		}
		ArrayList<SupportData> supports = new Gson().fromJson(result,
				new SupportListTypeToken(this).getType());

		if (fragment.pageIndex == 1) {
			fragment.supports.clear();
		}
		fragment.supports.addAll(supports);
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.onRefreshComplete();
	}
}
