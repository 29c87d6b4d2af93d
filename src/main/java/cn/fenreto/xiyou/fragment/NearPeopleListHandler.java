/*
 * Receives one page of nearby users for NearPeopleFragment. Page 1 replaces fragment.users and
 * later pages are appended. An empty reply on page 1 clears the list, while on a later page it
 * steps pageIndex back and toasts that there is no more.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class NearPeopleListHandler extends AsyncHttpResponseHandler {

	final NearPeopleFragment fragment;

	NearPeopleListHandler(NearPeopleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		// This rolls back the increment from a pull-up, so a retry requests the same page.
		fragment.pageIndex -= 1;
		ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		String content = new String(responseBody);
		if (content.equals("") || content.equals("{}")) {// 返回值为空
			if (fragment.pageIndex == 1) {
				fragment.users.clear();
				fragment.adapter.notifyDataSetChanged();
				ToastUtil.show(fragment.getActivity(), "未获取到任何信息~");
			} else {
				fragment.pageIndex -= 1;
				ToastUtil.show(fragment.getActivity(), "没有更多咯~");
			}
			fragment.listView.onRefreshComplete();
			return;
		}
		// An auth-error reply leaves the refresh animation running, because onRefreshComplete is
		// called only on the other paths.
		if (AuthErrorHandler.isAuthError(content)) {// 校验安全隐患
			AuthErrorHandler.handleServerError(fragment.getActivity(), content);
		} else {
			Gson gson = new Gson();
			// NearPeopleTypeToken carries the ArrayList<UserData> type for Gson.
			ArrayList<UserData> users = gson.fromJson(content, new NearPeopleTypeToken(this).getType());
			if (fragment.pageIndex == 1) {
				fragment.users.clear();
			}
			fragment.users.addAll(users);
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.onRefreshComplete();
		}
	}

}
