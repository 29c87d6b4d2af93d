/*
 * Forwards a tapped recharge card to loadRechargeOptions with its received and cost amounts; the
 * adapter's context is cast to WalletRechargeActivity, so the adapter must be built with that
 * activity.
 */
package cn.fenreto.xiyou.adapter;

import android.view.View;

import cn.fenreto.xiyou.activity.WalletRechargeActivity;

class RechargeClickListener implements View.OnClickListener {
	private final int position;
	private final RechargeCardAdapter adapter;

	RechargeClickListener(RechargeCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((WalletRechargeActivity)adapter.context).loadRechargeOptions(
				adapter.cards.get(position).getGetAmount(), adapter.cards.get(position).getCostAmount());
	}
}
