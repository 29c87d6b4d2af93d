/*
 * Fetches the withdrawal rate for the cash-out screen. After the shared empty-body and auth-error
 * checks, the numeric "result" field of the reply is stored in the activity's withdrawalRate for
 * later use.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WalletBalanceHandler2 extends AsyncHttpResponseHandler {
	final WalletCashActivity activity;

	WalletBalanceHandler2(final WalletCashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Both callbacks dismiss the loading dialog first so that it never outlives the request.
		LoadingDialogUtil.dismiss();
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		String result = new String(responseBody);
		if (StringUtil.isEmpty(result) || result.equals("{}")) {
			return;
		}

		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(activity, result);
		} else {
			JSONObject jsobj;
			try {
				jsobj = new JSONObject(result);
				// If "result" is missing or not numeric, JSONException leaves the previous
				// withdrawalRate in place.
				activity.withdrawalRate = jsobj.getDouble("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
