/*
 * Sends a follow request for a wish and records the result. On state 1 it sets the activity's
 * attentionState to 1 and confirms with a toast; any other state shows a failure toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WishFollowHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;

	WishFollowHandler(final WishDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		String result = new String(responseBody);
		// An empty reply ends the call silently, without a toast.
		if (result.equals("") || result.equals("{}"))
			return;
		// 加载出错
		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(activity, result);
			return;
		}

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			if (jsonObject.getInt("state") == 1) {
				// WishUnfollowHandler sets this back to 0, so together the two handlers keep
				// attentionState in step with the server.
				activity.attentionState = 1;
				ToastUtil.show(activity, "关注成功，可以在最新动态中看见该愿望的更新哦~");
			} else {
				ToastUtil.show(activity, "添加关注失败，请稍后重试！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
