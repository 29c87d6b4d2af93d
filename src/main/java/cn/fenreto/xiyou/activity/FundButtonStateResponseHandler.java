/*
 * Sets the fund button from the server's state reply. State 1 makes it visible and clickable with
 * the selector image, and any other state hides it. A network failure keeps it in place but
 * unclickable with the pressed image. Empty or auth-error replies leave it unchanged.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FundButtonStateResponseHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;

	FundButtonStateResponseHandler(WishDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
		activity.fundingButton.setClickable(false);
		activity.fundingButton.setImageResource(R.drawable.fund_icon_pressed);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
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
				// Visibility is set explicitly because an earlier non-1 reply may have made the
				// button GONE.
				activity.fundingButton.setVisibility(View.VISIBLE);
				activity.fundingButton.setClickable(true);
				activity.fundingButton.setImageResource(R.drawable.fund_click_selector);
			} else {
				activity.fundingButton.setClickable(false);
				// GONE rather than INVISIBLE, so the hidden button gives up its layout space.
				activity.fundingButton.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
