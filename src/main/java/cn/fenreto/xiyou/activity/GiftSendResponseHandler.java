/*
 * Handles the reply to sending the selected gift on a wish. On state 1 it charges the gift price
 * locally, reloads the balance, posts a reply comment and sends the owner a system message naming
 * the gift, then clears selectedGift. State 2 reports a low balance, and any other state shows a
 * generic failure.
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

class GiftSendResponseHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;

	GiftSendResponseHandler(WishDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(activity, "网络请求失败，请稍后重试~");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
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
			if (jsonObject.getInt("state") == 1) {
				activity.payGiftPrice();
				activity.loadActiveAmount();
				ToastUtil.show(activity, "赠送成功啦~");
				// The reply is attached to the update at currentIndex.
				activity.replyComment(" 送了一个 " + activity.selectedGift.getName(), activity.wishUpdates.get(activity.currentIndex));
				SystemMsgSender.sendSystemMessage("【" + AppConfig.currentUser.getNickname() + "】送了您一个【" + activity.selectedGift.getName() + "】呢", "",activity. userId);
				// Cleared last, because the reply comment and the system message above both read
				// the gift's name; the next send needs a fresh pick.
				activity. selectedGift = null;
			} else if (jsonObject.getInt("state") == 2) {
                ToastUtil.show(activity, "当前余额不足~");
            } else {
				ToastUtil.show(activity, "赠送失败，请稍后重试~");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
