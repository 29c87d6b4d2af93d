/*
 * Handles the reply to a withdrawal request. State 1 sets the activity's cashed flag and shows a
 * single-button dialog whose confirm click, through CashDialogClickListener, finishes the activity
 * with CASH_OK. State 0 reports an insufficient balance and any other state a generic failure. The
 * dialog is kept in a field so the listener can dismiss it.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WalletCashHandler extends AsyncHttpResponseHandler {
	final WalletCashActivity activity;
	WarningAlertDialog dialog;

	WalletCashHandler(final WalletCashActivity activity) {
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
		if (StringUtil.isEmpty(result) || result.equals("{}")) {
			return;
		}

		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(activity, result);
		} else {
			JSONObject jsobj;
			try {
				jsobj = new JSONObject(result);
				// 提现申请成功
				if (jsobj.getInt("state") == 1) {
					// Set before the dialog is built because CashDialogClickListener checks it to
					// decide whether to finish the activity.
					activity.cashed = true;
					// The dialog is attached to the activity at the top of the app's stack, not
					// necessarily this handler's activity.
					dialog = new WarningAlertDialog(
							ActivityStackManager.getInstance().getTopActivity(),
							R.style.BaseDialogTheme1, new CashDialogClickListener(this));
					// Outside touches do not close it, which leaves the confirm button, and the
					// finish path behind it, as the way out.
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					dialog.tipText.setText("提现申请成功，我们会在3~7天之内完成转账，如果有问题，请随时联系我们的客服。");
					dialog.confirmText.setText("我知道啦");
					// Cancel is hidden so the dialog shows only its confirm button.
					dialog.cancelText.setVisibility(View.GONE);
				} else if (jsobj.getInt("state") == 0) {
					ToastUtil.show(activity, "提现失败，可提现余额不足！");
				} else {
					ToastUtil.show(activity, "提现失败，请稍后重试！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
