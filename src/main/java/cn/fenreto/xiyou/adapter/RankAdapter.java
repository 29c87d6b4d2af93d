/*
 * Shows a ranking of users. Each row has an amount text, a unit label chosen by rankType, the
 * avatar and the nickname. Avatar taps go to RankProfileClickListener. rankType is fixed at
 * construction, so one adapter always shows one label for every row.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.CircleImageView;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.UserData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	Context context;
	
	ArrayList<UserData> users;
	
	/**
	 * A value of 0 selects the "人气值" label; any other value selects "Y币".
	 */
	private int rankType = 0;
	
	public RankAdapter(Context context, ArrayList<UserData> users, int rankType) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		this.users = users;
		this.rankType = rankType;
	}
	

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
				RankViewHolder rvh;
				// Inflation and view lookup happen only when the list offers no recycled row;
				// otherwise the tagged holder is reused.
				if (convertView == null) {
					if (inflater == null) {
						inflater = LayoutInflater.from(context);
					}
					rvh = new RankViewHolder();
					convertView = inflater.inflate(R.layout.fragment_rank_item, null);
					
					rvh.sexAgeLayout = (RelativeLayout) convertView.findViewById(R.id.sex_age_lay);
					
					rvh.avatar = (CircleImageView) convertView.findViewById(R.id.rank_avatar_img);
					rvh.nameText = (TextView) convertView.findViewById(R.id.rank_name);
					rvh.amountText = (TextView) convertView.findViewById(R.id.rank_amount_tv);
					
					rvh.verifyIcon = (ImageView) convertView.findViewById(R.id.weibo_verify_icon);
					rvh.typeText = (TextView) convertView.findViewById(R.id.rank_type_tv);
					
					convertView.setTag(rvh);
				} else {
					rvh = (RankViewHolder) convertView.getTag();
				}
				
				// getCount returns users.size(), so position always indexes this list.
				UserData user = users.get(position);
				
				rvh.amountText.setText(users.get(position).getPayAmout());
				
				// Both branches set the label, so a recycled row is always relabelled.
				if(rankType == 0){
					rvh.typeText.setText("人气值");
				} else {
					rvh.typeText.setText("Y币");
				}
				
				//加载头像
				ImageLoader.getInstance().displayImage(user.getAvatar(), rvh.avatar);
				
				//姓名
				rvh.nameText.setText(user.getNickname());
				
				// The listener is rebuilt on each bind with the current position, because the row
				// may be recycled for another user.
				rvh.avatar.setOnClickListener(new RankProfileClickListener(this, position));
				
				return convertView;
	}
	
	
	/**
	 * Caches the child views of one inflated row.
	 */
	class RankViewHolder {
			
			RelativeLayout sexAgeLayout;
			
			CircleImageView avatar;
			
			TextView nameText;
			
			TextView amountText;
			
			ImageView verifyIcon;
			
			TextView typeText;
	}
	
	class RankHolderLegacy{
		
		CircleImageView avatar;
		
		TextView nameText;
		
		TextView amountText;
		
		ImageView verifyIcon;
		
		ImageView typeIcon;
	}

}
