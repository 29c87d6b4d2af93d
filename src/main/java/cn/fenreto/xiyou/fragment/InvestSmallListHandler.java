/*
 * Receives one page of supports for an InvestInSmallFragment and merges it into the fragment's
 * list. Page 1 replaces the list and later pages are appended. Every path except the auth-error
 * one ends the pull-to-refresh animation, and an empty reply shows either a first-page toast or a
 * no-more toast.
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

class InvestSmallListHandler extends AsyncHttpResponseHandler {

	final InvestInSmallFragment fragment;

	InvestSmallListHandler(InvestInSmallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		/* 错误情况处理 */
		LoadingDialogUtil.dismiss();
		fragment.listView.onRefreshComplete();
		ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
		// This undoes the increment made by a pull-up, so the next pull-up asks for the same page
		// again; page 1 is never lowered.
		if (fragment.pageIndex > 1)
			fragment.pageIndex--;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		String content = new String(responseBody);
		if (!StringUtil.isEmpty(content) && !content.equals("{}")) {// 返回值不为空
			if (AuthErrorHandler.isAuthError(content)) {// 校验安全隐患
				AuthErrorHandler.handleServerError(fragment.getActivity(), content);
			} else {
				Gson gson = new Gson();
				// SupportListTypeToken2 supplies the generic ArrayList<SupportData> type, which a
				// plain class literal cannot express.
				ArrayList<SupportData> supports = gson.fromJson(content,
						new SupportListTypeToken2(this).getType());
				if (fragment.pageIndex == 1) {
					fragment.supports.clear();
				}
				fragment.supports.addAll(supports);
				fragment.adapter.notifyDataSetChanged();
				fragment.listView.onRefreshComplete();
			}
		} else {
			fragment.listView.onRefreshComplete();
			// An empty page 1 means there are no supports at all, while an empty later page means
			// the end was reached.
			if (fragment.pageIndex == 1) {
				ToastUtil.show(fragment.getActivity(), "还没有人参与该愿望的众筹，快去更新动态吧~");
			} else {
				ToastUtil.show(fragment.getActivity(), "没有更多了~");
			}
		}
	}

}
