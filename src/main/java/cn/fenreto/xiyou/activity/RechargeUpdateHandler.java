/*
 * Checks the server state before placing a recharge order. State 0 lets the activity place the
 * order with the two values this handler holds, passed through unchanged; any other state shows a
 * "server updating" toast instead.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RechargeUpdateHandler extends AsyncHttpResponseHandler {
	final WalletRechargeActivity activity;
	private final int firstValue;
	private final int secondValue;

	RechargeUpdateHandler(final WalletRechargeActivity activity, final int firstValue, final int secondValue) {
		this.activity = activity;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// There is no empty-body or auth-error check here: an empty body makes the JSONObject
		// constructor throw JSONException, which is only printed, so no order is placed.
		String result = new String(responseBody);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			if (jsonObject.getInt("state") == 0)
				activity.orderRecharge(firstValue, secondValue);
			else
				ToastUtil.show(activity, "服务器正在更新,请稍后！");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
