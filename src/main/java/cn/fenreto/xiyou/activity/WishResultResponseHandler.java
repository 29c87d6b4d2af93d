/*
 * Reads the integer result field of the reply into activity.activeAccount and refreshes the
 * recharge text. Empty, {} and auth-error bodies leave the old value shown, and a network failure
 * only shows a toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WishResultResponseHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;
	WishResultResponseHandler(WishDetailActivity activity) {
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
		String response = new String(responseBody);
		if (StringUtil.isEmpty(response) || response.equals("{}")) {
			return;
		}
		if (AuthErrorHandler.isAuthError(response)) {
			AuthErrorHandler.handleServerError(activity, response);
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(response);
			// getInt throws JSONException if result is missing or not numeric, so activeAccount
			// and the text stay as they were.
			activity.activeAccount = jsonObject.getInt("result");
			activity.refreshRechargeText();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
