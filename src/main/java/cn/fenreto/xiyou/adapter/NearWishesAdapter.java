/*
 * Lists nearby wishes. Each row shows the publisher's avatar, nickname and city/last-login line,
 * and a cover image from the first entry of the wish's image-audio list. While the wish is
 * playing, the row also shows a broadcast icon and a viewer count. An avatar tap goes to
 * WishesProfileClickListener, which opens either the user's own profile or the publisher's. Rows
 * reuse a holder stored in the view tag.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.ImageMarqueeView;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.data.WishesUpdateData;
import cn.fenreto.xiyou.util.TimeFormatter;

import api.ImageLoaderConfig;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NearWishesAdapter extends BaseAdapter {
	
	private String className = getClass().getSimpleName();
	private LayoutInflater inflater;
	
	Context context;
	
	ArrayList<WishesData> wishes;
	
	private long lastUpdateTime;
	
	public NearWishesAdapter(Context context, ArrayList<WishesData> wishes) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		this.wishes = wishes;
	}
	
	public View getItemView(int position)
	{
		return null;
	}

	@Override
	public int getCount() {
		return wishes.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemView(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
				NearWishesViewHolder nwvh;
				// A new row is inflated and its child views are cached only when no recycled row
				// is offered.
				if (convertView == null) {
					if (inflater == null) {
						inflater = LayoutInflater.from(context);
					}
					nwvh = new NearWishesViewHolder();
					
					convertView = inflater.inflate(R.layout.fragment_near_wishes_item_new2, null);
					nwvh.avatar = (ImageView) convertView.findViewById(R.id.nw_avatar_img);
					nwvh.nameText = (TextView) convertView.findViewById(R.id.nw_name);
					nwvh.updatesMarquee = (ImageMarqueeView) convertView.findViewById(R.id.nw_updates_top_iv);
					nwvh.verifyIcon = (ImageView) convertView.findViewById(R.id.weibo_verify_icon);
					nwvh.broadcastIcon = (ImageView) convertView.findViewById(R.id.broadcast_state);
					
					nwvh.distanceTimeText = (TextView) convertView.findViewById(R.id.nw_distance_time);
					nwvh.stateNumText = (TextView) convertView.findViewById(R.id.nw_state_on_num_tv);
					nwvh.stateLayout = (LinearLayout) convertView.findViewById(R.id.nw_state_on_lay);
					
					convertView.setTag(nwvh);
				} else {
					nwvh = (NearWishesViewHolder) convertView.getTag();
				}
				
				// getCount returns wishes.size(), so position indexes this list.
				WishesData wishesItem = wishes.get(position);
				
				UserData publishUser = wishesItem.getPublishUser();
				
				// The avatar, name and city/time views are written only when a publisher is
				// present.
				if(publishUser != null)
				{
					//加载头像
					ImageLoader.getInstance().displayImage(publishUser.getAvatar(), nwvh.avatar);
					//姓名
					nwvh.nameText.setText(publishUser.getNickname());
					
					//时间距离
					String lastLoginTime = TimeFormatter.format(publishUser.getLastLoginTime());
					String distance = publishUser.getCityName();
					// City X and formatted time T give "X/T"; a null city prints as "null".
					nwvh.distanceTimeText.setText(new StringBuilder(String.valueOf(distance)).append("/")
					.append(lastLoginTime).toString());
				
				}
				// The listener is rebuilt on each bind so it carries this row's current position.
				nwvh.avatar.setOnClickListener(new WishesProfileClickListener(this, position));
				
				// A non-null list must hold at least one entry, since index 0 is read without a
				// size check.
				if(wishesItem.getImgAudioList() != null)
				{
					WishesUpdateData firstUpdate = wishesItem.getImgAudioList().get(0);
					if(firstUpdate != null)
					{
						// The cover image loads with the shared default display options from
						// ImageLoaderConfig.
						ImageLoader.getInstance().displayImage(firstUpdate.getImgSrc(), nwvh.updatesMarquee, ImageLoaderConfig.defaultOptions());
					}
				}
				
				// Both branches set visibility, so a recycled row never keeps the live indicators
				// of a previous wish.
				if(wishesItem.isPlaying() == false)
				{
					nwvh.broadcastIcon.setVisibility(View.GONE);
					nwvh.stateLayout.setVisibility(View.GONE);
				} else {
					nwvh.broadcastIcon.setVisibility(View.VISIBLE);
					nwvh.stateLayout.setVisibility(View.VISIBLE);
					// An empty count is written back into the wish as "0.0" so parseDouble does
					// not throw. This changes the data item itself. getNumber must not be null
					// here.
					if(wishesItem.getNumber().equals("")){
						wishesItem.setNumber("0.0");
					}
					// The cast truncates the parsed value: "12.7" becomes 12 and shows "12人在看",
					// while "0.0" shows "0人在看".
					int number = (int)Double.parseDouble(wishesItem.getNumber());
					nwvh.stateNumText.setText(new StringBuilder(String.valueOf(number)).append("人在看").toString());

				}
				
				return convertView;
	}
	
	/**
	 * Caches the child views of one inflated row.
	 */
	class NearWishesViewHolder {
			
			ImageView avatar;
			
			TextView nameText;
			
			ImageMarqueeView updatesMarquee;
			
			ImageView placeholderIcon;
			
			ImageView verifyIcon;
			
			ImageView broadcastIcon;
			
			TextView distanceTimeText;
			
			LinearLayout stateLayout;
			
			TextView stateNumText;
	}

}
