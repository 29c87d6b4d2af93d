/*
 * Shows each followed wish as a row with the publisher's avatar and nickname, the view count, the
 * amount raised and the image from the wish's update. Each WishAttentionData supplies two parts:
 * the WishesData from getWish and the WishesUpdateData from getWishImgAudio. Views are inflated
 * once and cached in a WishAttentionHolder tag. The avatar gets a WishAttentionClickListener,
 * which reads the package-private attentions and context fields to open the publisher's profile.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.WishAttentionData;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.data.WishesUpdateData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WishAttentionAdapter extends BaseAdapter {
	ArrayList<WishAttentionData> attentions;
	private LayoutInflater inflater;
	Context context;
	
	public WishAttentionAdapter(Context context, ArrayList<WishAttentionData> attentions) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.attentions = attentions;
	}
	
	@Override
	public int getCount() {
		return attentions.size();
	}

	@Override
	public Object getItem(int position) {
		return attentions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WishAttentionHolder holder;
		if(convertView == null) {
			holder = new WishAttentionHolder();
			if(inflater == null)
				inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.activity_wishes_updates_item_new, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.awu_avatar_img);
			holder.name = (TextView) convertView.findViewById(R.id.awu_name);
			holder.checkTimes = (TextView) convertView.findViewById(R.id.awu_check_times);
			holder.raisedMoney = (TextView) convertView.findViewById(R.id.awu_raised_money);
			holder.updateImage = (ImageView) convertView.findViewById(R.id.awu_update_img);
			holder.verifyIcon = (ImageView) convertView.findViewById(R.id.weibo_verify_icon);
			convertView.setTag(holder);
		}else {
			holder = (WishAttentionHolder) convertView.getTag();
		}
		// Both parts are dereferenced without null checks, so every item needs a wish with a
		// publish user and an update object.
		WishesData wish = attentions.get(position).getWish();
		WishesUpdateData update = attentions.get(position).getWishImgAudio();
		// The avatar and update images load by URL through the shared ImageLoader, which must
		// already be initialized.
		ImageLoader.getInstance().displayImage(wish.getPublishUser().getAvatar(), holder.avatar);
		holder.name.setText(wish.getPublishUser().getNickname());
		holder.checkTimes.setText("人气  " + wish.getCheckTimes());
		holder.raisedMoney.setText("已筹  " + wish.getAmountOfMoneyRaise());
		ImageLoader.getInstance().displayImage(update.getImgSrc(), holder.updateImage);
		// The listener is replaced on each bind so a recycled row points at its current position.
		holder.avatar.setOnClickListener(new WishAttentionClickListener(this, position));
		return convertView;
	}
	
	class WishAttentionHolder {
		ImageView avatar;
		TextView name;
		TextView checkTimes;
		TextView raisedMoney;
		ImageView updateImage;
		ImageView verifyIcon;
	}
}
