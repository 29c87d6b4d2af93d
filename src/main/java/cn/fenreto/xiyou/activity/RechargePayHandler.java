/*
 * Runs on the handler's thread and turns messages into toasts. What 1 carries the Alipay result
 * string, and only status 9000 goes on to record the recharge on the server. What 2 only echoes
 * its object in a toast.
 */
package cn.fenreto.xiyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.fenreto.xiyou.util.AlipayPayResult;

class RechargePayHandler extends Handler {
	final WalletRechargeActivity activity;

	RechargePayHandler(final WalletRechargeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 支付结果
		case 1: {
			// msg.obj is the string that PayTask.pay returned in AlipayPayRunnable.
			AlipayPayResult payResult = new AlipayPayResult((String) msg.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				
				// Only a successful payment reaches here, and it asks the server to credit the
				// activity's pendingType with the channel label 支付宝.
				activity.requestRecharge(activity.pendingType, "支付宝");
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 其他值判断为支付失败
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		// 检查结果
		case 2: {
			// Nothing is parsed here; whatever object was posted is shown through string
			// concatenation.
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		}
		default:
			break;
		}
	}
}
