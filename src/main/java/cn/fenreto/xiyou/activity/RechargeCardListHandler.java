/*
 * Loads the list of recharge cards into the wallet recharge screen. Authentication errors go to
 * the shared AuthErrorHandler, and any other non-empty reply is parsed as a JSON array that is
 * added to the activity's cards before its adapter is refreshed.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.RechargeCardData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class RechargeCardListHandler extends AsyncHttpResponseHandler {
	final WalletRechargeActivity activity;

	RechargeCardListHandler(final WalletRechargeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		String result = new String(responseBody);
		// An empty body or "{}" counts as no data, so the card list and adapter are left
		// untouched.
		if (StringUtil.isEmpty(result) || result.equals("{}")) {
			return;
		}

		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(activity, result);
		} else {
			Gson gson = new Gson();
			// The TypeToken subclass supplies the generic ArrayList<RechargeCardData> type, which
			// Gson cannot infer from a plain class literal.
			ArrayList<RechargeCardData> cards = gson.fromJson(result,
					new RechargeCardListTypeToken(this).getType());
			// Cards are appended to any already in the list rather than replacing them.
			activity.cards.addAll(cards);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
