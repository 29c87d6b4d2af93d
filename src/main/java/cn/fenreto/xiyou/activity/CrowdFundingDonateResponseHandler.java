/*
 * Handles the reply to a crowdfunding donation of amount Y coins, and closes the fund dialog on
 * every outcome, including a network failure. On state 1 it refreshes the balance and fund button
 * from the server, adds the amount to the locally held sponsor total, posts a reply comment on the
 * current update and sends the owner a system message. States 2, 4, -1 and -2 each show a toast,
 * and any other state shows nothing.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.SystemMsgSender;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import api.AppConfig;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CrowdFundingDonateResponseHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;
	private final double amount;

	CrowdFundingDonateResponseHandler(WishDetailActivity activity, double amount) {
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(activity, "网络请求失败，请稍后重试~");
		error.printStackTrace();
		activity.fundDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		activity.fundDialog.dismiss();

		String response = new String(responseBody);
		if (response.equals("") || response.equals("{}")) {
			return;
		}

		if (AuthErrorHandler.isAuthError(response)) {
			AuthErrorHandler.handleServerError(activity, response);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			int state = jsonObject.getInt("state");
			switch (state) {
			case 1:
				activity.loadActiveAmount();
				activity.loadFundButtonState();
				// Updates the local total directly instead of refetching it, e.g. 50.0 already
				// sponsored plus a 20.0 donation shows 70.0 at once.
				activity.fundingUserData.setAmountOfMoneySponsor(activity.fundingUserData.getAmountOfMoneySponsor() + amount);
				ToastUtil.show(activity, "赠送成功啦~");
				// The (int) cast drops any fraction for display, so 20.5 appears as 20.
				activity.replyComment("赞助了 " + (int) amount + "Y币", activity.wishUpdates.get(activity.currentIndex));
				SystemMsgSender.sendSystemMessage("【" + AppConfig.currentUser.getNickname() + "】在你的众筹中赞助了【" + (int) amount + "】Y币呢", "", activity.userId);
				break;
			case 2:
				ToastUtil.show(activity, "余额不足~");
				break;
			case 4:
				ToastUtil.show(activity, "选择超过限额");
				break;
			case -1:
				ToastUtil.show(activity, "赠送失败，请稍后重试！");
				break;
			case -2:
				ToastUtil.show(activity, "操作异常，请稍后重试！");

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
