/*
 * Handles the server's reply after a recharge is reported and updates the balance on screen. A
 * reply with state 1 adds this handler's fixed amount to the activity's accountBalance, rewrites
 * the total label and sets isRecharged. Any other state, or a body that fails JSON parsing,
 * changes nothing.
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

class RechargeResultHandler extends AsyncHttpResponseHandler {
	final WalletRechargeActivity activity;
	private final int amount;

	RechargeResultHandler(final WalletRechargeActivity activity, final int amount) {
		this.activity = activity;
		this.amount = amount;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A failure is only logged under the activity's simpleName, and the user sees no toast.
		ToastUtil.log(activity.simpleName, "网路请求失败，请稍后重试！");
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
			try {
				JSONObject jsonObject = new JSONObject(result);
				int state = jsonObject.getInt("state");
				// Only state 1 counts as success; a missing state field throws JSONException and
				// is printed.
				if (state == 1) {
					ToastUtil.show(activity.getApplicationContext(),
							"报告！充进去啦~");
					// Example: a balance of 100 and an amount of 50 gives 150, displayed as "150
					// Y币".
					activity.accountBalance += amount;
					activity.totalAccountView.setText(activity.accountBalance
							+ " Y币");
					// Lets the activity tell that the balance changed while it was open.
					activity.isRecharged = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
