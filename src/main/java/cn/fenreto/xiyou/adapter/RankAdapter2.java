/*
 * Renders a ranking list with two row layouts: a top-three layout with a medal image for the first
 * three positions, and a plain layout for the rest. getItemViewType and getViewTypeCount make the
 * list view recycle each row only into a row of its own kind, which is why getView can cast the
 * tag to the matching holder. Each row shows the user's avatar, nickname and amount. Each row's
 * avatar gets a click listener that opens a profile screen for that position.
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
import cn.fenreto.xiyou.data.RankData;
import cn.fenreto.xiyou.data.UserData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RankAdapter2 extends BaseAdapter{
	
	Context context;
	ArrayList<RankData> rankList;
	private LayoutInflater inflater;
	
	/**
	 * The list view also uses these values as recycling indexes, so they must stay between 0 and
	 * getViewTypeCount() - 1.
	 */
	final int TYPE_TOP = 0;
	final int TYPE_NORMAL = 1;

	public RankAdapter2(Context context, ArrayList<RankData> rankList) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.rankList = rankList;
	}

	@Override
	public int getCount() {
		return rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position){
		// Position 2 is the last top row; for example, a list of five gives types 0, 0, 0, 1, 1.
		if(position < 3){
			return TYPE_TOP;
		}else {
			return TYPE_NORMAL;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopThreeHolder topHolder = null;
		RankItemHolder itemHolder = null;
		int type = getItemViewType(position);
		
		// Only the holder for this row's type is created or fetched; the other stays null and is
		// never read, because the same type value drives the binding switch below.
		if (convertView == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(context);
			}
			switch (type) {
			case TYPE_TOP:
				topHolder = new TopThreeHolder();
				convertView = inflater.inflate(R.layout.fragment_rank_top3_item,null);
				topHolder.medalImage = (ImageView) convertView.findViewById(R.id.top_three_img);
				topHolder.avatarImage = (CircleImageView) convertView.findViewById(R.id.rank_avatar_img);
				topHolder.nameText = (TextView) convertView.findViewById(R.id.rank_name);
				topHolder.amountText = (TextView) convertView.findViewById(R.id.rank_amount_tv);
				topHolder.verifyIcon = (ImageView) convertView.findViewById(R.id.weibo_verify_icon);
				convertView.setTag(topHolder);
				break;
			case TYPE_NORMAL:
				itemHolder = new RankItemHolder();
				convertView = inflater.inflate(R.layout.fragment_rank_item,null);
				
				itemHolder.sexAgeLayout = (RelativeLayout) convertView.findViewById(R.id.sex_age_lay);
				itemHolder.avatarImage = (CircleImageView) convertView.findViewById(R.id.rank_avatar_img);
				itemHolder.nameText = (TextView) convertView.findViewById(R.id.rank_name);
				itemHolder.amountText = (TextView) convertView.findViewById(R.id.rank_amount_tv);
				itemHolder.verifyIcon = (ImageView) convertView.findViewById(R.id.weibo_verify_icon);
				
				convertView.setTag(itemHolder);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case TYPE_TOP:
				// The cast holds because the list view only hands back a view that was built for
				// the same type.
				topHolder = (TopThreeHolder) convertView.getTag();
				break;
			case TYPE_NORMAL:
				itemHolder = (RankItemHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		
		UserData user = rankList.get(position).getUser();
		
		switch (type) {
		case TYPE_TOP:
			topHolder.amountText.setText(rankList.get(position).getAmountOfMoney() + "");
			ImageLoader.getInstance().displayImage(user.getAvatar(), topHolder.avatarImage);
			topHolder.nameText.setText(user.getNickname());
			//勋章
			switch (position) {
			case 0:
				topHolder.medalImage.setImageResource(R.drawable.rank_top1);
				break;
			case 1:
				topHolder.medalImage.setImageResource(R.drawable.rank_top2);
				break;
			case 2:
				topHolder.medalImage.setImageResource(R.drawable.rank_top3);
				break;
			default:
				break;
			}
			
			// A new listener is bound on every call, replacing the one a recycled row carried, so
			// the avatar always opens the profile for the row's current position.
			topHolder.avatarImage.setOnClickListener(new TopRankClickListener(this, position));
			
			break;
		case TYPE_NORMAL:
			itemHolder.amountText.setText(rankList.get(position).getAmountOfMoney() + "");
			ImageLoader.getInstance().displayImage(user.getAvatar(), itemHolder.avatarImage);
			itemHolder.nameText.setText(user.getNickname());
			itemHolder.avatarImage.setOnClickListener(new RankClickListener(this, position));
			break;

		default:
			break;
		}

		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here TYPE_TOP and
		// TYPE_NORMAL.
		return 2;
	}
	
	class TopThreeHolder{
		CircleImageView avatarImage;
		ImageView verifyIcon;
		TextView amountText, nameText;
		ImageView medalImage;
	}
	
	class RankItemHolder{
		ImageView verifyIcon;
		RelativeLayout sexAgeLayout;
		CircleImageView avatarImage;
		TextView nameText, amountText;
	}

}
