/*
 * Refreshes the signed-in user's profile for MyselfFragment. A non-empty, non-auth-error reply
 * replaces AppConfig.currentUser, may open the profile screen, and then redraws the fragment's
 * user info.
 */
package cn.fenreto.xiyou.fragment;

import android.content.Intent;

import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import api.AppConfig;
import api.CodeTableA;

import org.apache.http.Header;

class MyselfUserHandler extends AsyncHttpResponseHandler {

	final MyselfFragment fragment;

	MyselfUserHandler(MyselfFragment fragment) {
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
		String content = new String(responseBody);
		if (StringUtil.isEmpty(content) || content.equals("{}")) {// 返回值为空
			return;
		}
		if (AuthErrorHandler.isAuthError(content)) {// 校验安全隐患
			AuthErrorHandler.handleServerError(fragment.getActivity(), content);
			return;
		} else {
			Gson gson = new Gson();
			// The global user is replaced before refreshUserInfo runs, so the redraw reads the new
			// data.
			AppConfig.currentUser = gson.fromJson(content, UserData.class);
			// dataClicked marks a pending request to open MyDataActivity. It is cleared even when
			// the fragment is no longer added, so a detached fragment drops the request rather
			// than opening it later.
			if (fragment.dataClicked) {
				if (fragment.isAdded()) {
					Intent intent = new Intent(fragment.getActivity(), MyDataActivity.class);
					fragment.startActivityForResult(intent, CodeTableA.REQUEST_MY_DATA);
				}
				fragment.dataClicked = false;
			}
			fragment.refreshUserInfo();
		}
	}

}
