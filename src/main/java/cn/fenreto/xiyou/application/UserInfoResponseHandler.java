/*
 * Handles the reply to fetchUserInfo. A non-empty JSON body is checked for an auth error,
 * otherwise parsed into a UserData. The result is turned into an RongIM UserInfo and saved to
 * UserInfoCache. It is then pushed into the SDK's own cache and handed to the manager's optional
 * callback. A failed request only shows a toast through the manager's context.
 */
package cn.fenreto.xiyou.application;

import android.net.Uri;

import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.apache.http.Header;

class UserInfoResponseHandler extends AsyncHttpResponseHandler{

	final RongImManager manager;

	UserInfoResponseHandler(RongImManager outer){
		this.manager = outer;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		String content = new String(bytes);
		// An empty body or a bare "{}" is ignored, with no cache change and no callback.
		if(!StringUtil.isEmpty(content) && !content.equals("{}")){
			if(AuthErrorHandler.isAuthError(content)){
				AuthErrorHandler.handleServerError(manager.context, content);
			}else{
				Gson gson = new Gson();
				UserData user = gson.fromJson(content, UserData.class);
				// The numeric ID is converted to a string by concatenation so that it matches the
				// string IDs the SDK looks up.
				UserInfo info = new UserInfo(user.getId()+"", user.getNickname(), Uri.parse(user.getAvatar()));
				UserInfoCache.getInstance().saveUser(info, "0");			
				// The entry is read back from the cache, so the SDK and the callback receive the
				// version the cache stores.
				UserInfo info2 = UserInfoCache.getInstance().getUserInfo(user.getId()+"");
				// refreshUserInfoCache is skipped when the SDK context isn't set, but the local
				// cache has already been updated.
				if(RongContext.getInstance()!=null){
					RongIM.getInstance().refreshUserInfoCache(info2);
				}
				if(manager.userInfoCallback != null)
					manager.userInfoCallback.onUserInfoReceived(info2);

			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable error) {
		// Every failed profile fetch shows this toast, so several misses at once can show it
		// several times.
		ToastUtil.show(manager.context, "网络请求失败，请稍后重试！");
	}
}
