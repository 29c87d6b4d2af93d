/*
 * Runs the Alipay payment for one order string and passes the outcome back to the activity's
 * handler. PayTask.pay blocks until the payment flow returns, so this is run off the main thread,
 * and the raw result string is posted as message what 1.
 */
package cn.fenreto.xiyou.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	final WalletRechargeActivity activity;
	private final String orderInfo;

	AlipayPayRunnable(final WalletRechargeActivity activity, final String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}
	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
