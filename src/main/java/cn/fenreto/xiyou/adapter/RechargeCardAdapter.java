/*
 * Lists recharge options, each row showing the virtual currency received and a pay button labeled
 * with its price in yuan. Rows use the same inflate-once, holder-in-tag pattern. Every bind
 * attaches a RechargeClickListener with this adapter and the row position; that listener reads the
 * package-private cards and context fields to pass the chosen amounts to the hosting activity.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.RechargeCardData;

import java.util.ArrayList;

public class RechargeCardAdapter extends BaseAdapter {
	Context context;
	ArrayList<RechargeCardData> cards;
	private LayoutInflater inflater;

	public RechargeCardAdapter(Context context, ArrayList<RechargeCardData> cards) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RechargeItemHolder holder;
		if(convertView == null) {
			if(inflater == null)
				inflater = LayoutInflater.from(context);
			holder = new RechargeItemHolder();
			convertView = inflater.inflate(R.layout.activity_wallet_recharge_item, null);
			holder.virtualCurrency = (TextView) convertView.findViewById(R.id.recharge_virtual_currency);
			holder.payButton = (Button) convertView.findViewById(R.id.recharge_pay_btn);
			convertView.setTag(holder);
		}else {
			holder = (RechargeItemHolder) convertView.getTag();
		}
		final RechargeCardData data = cards.get(position);
		// Concatenating with "" makes the received amount a string for display.
		holder.virtualCurrency.setText("" + data.getGetAmount());
		// The price gets a ￥ prefix, e.g. a cost of 6 shows as ￥6.
		holder.payButton.setText("￥" + data.getCostAmount());
		holder.payButton.setOnClickListener(new RechargeClickListener(this, position));
		return convertView;
	}
	
	class RechargeItemHolder {
		TextView virtualCurrency;
		Button payButton;
	}
}
