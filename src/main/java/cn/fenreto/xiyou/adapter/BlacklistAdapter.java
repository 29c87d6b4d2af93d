/*
 * Fills a list with one row per user, showing the avatar and nickname and wiring a remove button
 * and an avatar tap. Each row caches its child views in a view holder kept in the row's tag.
 * Inflation and view lookup therefore happen only when the list has no row to reuse. The adapter
 * keeps the caller's list rather than a copy, so getCount and getView always read the list as it
 * is now.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.UserData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BlacklistAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	Context context;
	
	ArrayList<UserData> users;
	
	public BlacklistAdapter(Context context, ArrayList<UserData> users) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		this.users = users;
	}
	

	@Override
	public int getCount() {
		return users.size();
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
		
		// The holder comes either from a fresh inflation or from the tag of a recycled row.
		BlacklistViewHolder bvh;
		if (convertView == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(context);
			}
			bvh = new BlacklistViewHolder();
			// With a null root, the item layout is inflated without the list's layout params being
			// applied.
			convertView = inflater.inflate(R.layout.activity_blacklist_item, null);
			bvh.avatar = (ImageView) convertView.findViewById(R.id.black_avatar_img);
			bvh.nameText = (TextView) convertView.findViewById(R.id.black_name_tv);
			bvh.removeButton = (ImageButton) convertView.findViewById(R.id.black_remove_btn);
			
			// Storing the holder in the tag lets later reuses of this row skip findViewById.
			convertView.setTag(bvh);
		} else {
			bvh = (BlacklistViewHolder) convertView.getTag();
		}
		
		// getCount returns users.size(), so positions the list asks for fall inside the list.
		UserData user = users.get(position);
		
		ImageLoader.getInstance().displayImage(user.getAvatar(), bvh.avatar);
		// Both listeners below are rebuilt on every bind with this call's position, because a
		// recycled row may have shown another user before.
		bvh.nameText.setText(user.getNickname());
		
		//移除
		bvh.removeButton.setOnClickListener(new RemoveFromBlacklistClickListener(this, position));
		//头像跳转
		bvh.avatar.setOnClickListener(new UserClickListener(this, position));
		
		return convertView;
	}
	
	
	/**
	 * Holds the three child views of one row so they are found once per inflated row.
	 */
	class BlacklistViewHolder {
		
		ImageView avatar;
		
		TextView nameText;
		
		ImageButton removeButton;
	}

}
