/*
 * Renders wallet transaction records as rows with a title, a signed amount and a date. getView
 * reuses views through a WalletItemHolder tag. It builds the title from the record's type code,
 * inserting the counterpart's nickname, the wish title or the gift name where the type uses them.
 * The sign of the amount comes from getAddOrCut, and the date is cut from the record's timestamp.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.WalletRecordData;

import java.util.ArrayList;

public class WalletRecordAdapter extends BaseAdapter {
	private ArrayList<WalletRecordData> records;
	private LayoutInflater inflater;
	private Context context;

	public WalletRecordAdapter(Context context, ArrayList<WalletRecordData> records) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WalletItemHolder holder;
		// The title is reset to empty on every call, so a skipped record or an unmatched type also
		// clears text left on a recycled row.
		String title = "";
		if(convertView == null) {
			if(inflater == null)
				inflater = LayoutInflater.from(context);
			holder = new WalletItemHolder();
			convertView = inflater.inflate(R.layout.activity_wallet_item, null);
			holder.account = (TextView) convertView.findViewById(R.id.wallet_item_account);
			holder.time = (TextView) convertView.findViewById(R.id.wallet_item_time);
			holder.title = (TextView) convertView.findViewById(R.id.wallet_item_title);
			convertView.setTag(holder);
		}else {
			holder = (WalletItemHolder) convertView.getTag();
		}
		WalletRecordData record = records.get(position);
		// The title is built only when getToUserID() is not "10000"; otherwise it is left empty.
		// getToUserID() must be non-null, or equals() throws.
		if(!record.getToUserID().equals("10000")) {
			// Type 5 and any value outside 0..16 hit default and keep the empty title; cases that
			// call getToUserInfo().getNickname() throw if the record has no user info.
			switch (record.getType()) {
			case 0:
				title = "充值";
				break;
			case 1:
				title = "提现";
				break;
			case 2:
				title = "打赏了【" + record.getToUserInfo().getNickname() + "】的【" + record.getWishTitle() + "】";
				break;
			case 3:
				title = "对【" + record.getToUserInfo().getNickname() + "】提出了直播任务";
				break;
			case 4:
				title = "零钱自动累积至【" + record.getWishTitle() + "】";
				break;
			case 6:
				title = "【" + record.getToUserInfo().getNickname() + "】拒绝了你提出的直播要求，钱还你~";
				break;
			case 7:
				title = "赞助【" + record.getToUserInfo().getNickname() + "】的【" + record.getWishTitle() + "】被取消。";
				break;
			case 8:
				title = "赞助【" + record.getToUserInfo().getNickname() + "】的【" + record.getWishTitle() + "】已结束";
				break;
			case 9:
				title = "系统仲裁结束，对方未完成你提出的任务";
				break;
			case 10:
				title = "【" + record.getWishTitle() + "】零钱退回";
				break;
			case 11:
				title = "在【" + record.getWishTitle() + "】获得【" + record.getToUserInfo().getNickname() + "】打赏";
				break;
			case 12:
				title = "完成【" + record.getToUserInfo().getNickname() + "】提出的任务，获得的Y币";
				break;
			case 13:
				title = "系统仲裁结束，完成任务获得Y币";
				break;
			case 14:
				title = "获得【" + record.getWishTitle() + "】中的打赏金额";
				break;
			case 15:
				title = "赠送【" + record.getGiftName() + "】给【" + record.getToUserInfo().getNickname() + "】";
				break;
			case 16:
				title = "获得【" + record.getToUserInfo().getNickname() + "】赠送的【" + record.getGiftName() + "】";
				break;
			default:
				break;
			}
		}
		holder.title.setText(title);
		// Only 1 counts as a credit; every other value, 0 included, shows a minus, e.g. amount 50
		// with addOrCut 0 displays -50.
		if(record.getAddOrCut() == 1)
			holder.account.setText("+" + record.getAmount());
		else {
			holder.account.setText("-" + record.getAmount());
		}
		
		// Keeps the text before the first "T" of the timestamp; with no "T", indexOf returns -1
		// and substring throws.
		String time = record.getAddTime().substring(0, record.getAddTime().indexOf("T"));
		// Dashes become slashes, so YYYY-MM-DD shows as YYYY/MM/DD.
		time = time.replaceAll("-", "/");
		holder.time.setText(time);
		return convertView;
	}
	
	class WalletItemHolder {
		TextView time;
		TextView account;
		TextView title;
	}
}
