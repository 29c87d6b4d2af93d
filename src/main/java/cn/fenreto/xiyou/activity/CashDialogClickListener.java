/*
 * Handles the confirm click on the withdrawal-success dialog. It always dismisses the dialog, and
 * only when the activity's cashed flag is set does it return CASH_OK with an isCashed extra and
 * finish the activity.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.view.View;

import app.ui.DialogItemClickListener;

import cn.fenreto.xiyou.R;

class CashDialogClickListener implements DialogItemClickListener {
	final WalletCashHandler handler;

	CashDialogClickListener(final WalletCashHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onDialogItemClick(View v) {
		if (v.getId() == R.id.confirm) {
			handler.dialog.dismiss();
			// WalletCashHandler sets cashed to true before it creates this dialog, so on that path
			// the result is always delivered.
			if (handler.activity.cashed) {
				Intent intent = new Intent();
				intent.putExtra("isCashed",
						handler.activity.cashed);
				handler.activity.setResult(api.AppConfig.ResultCodes.CASH_OK,
						intent);
				handler.activity.finish();
			}
		}
	}
}
