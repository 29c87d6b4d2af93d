/*
 * Shows nearby users. Each row has the avatar, the nickname, an age badge styled by gender, and a
 * line joining the city with the formatted last-login time. Rows reuse a holder stored in the view
 * tag. No click listeners are set here.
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

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.TimeFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NearPeopleAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * The caller's list is kept as is; getView indexes it directly by position.
	 */
	private ArrayList<UserData> users;
	
	public NearPeopleAdapter(Context context, ArrayList<UserData> users) {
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
				NearPeopleViewHolder npvh;
				if (convertView == null) {
					if (inflater == null) {
						inflater = LayoutInflater.from(context);
					}
					npvh = new NearPeopleViewHolder();
					
					convertView = inflater.inflate(R.layout.fragment_near_people_item, null);
					npvh.avatar = (ImageView) convertView.findViewById(R.id.np_avatar_img);
					npvh.sexIcon = (ImageView) convertView.findViewById(R.id.np_sex_iv);
					npvh.nameText = (TextView) convertView.findViewById(R.id.np_name);
					npvh.sexAgeText = (TextView) convertView.findViewById(R.id.np_sex_age);
					npvh.distanceTimeText = (TextView) convertView.findViewById(R.id.np_distance_time);
					
					npvh.sexAgeLayout = (RelativeLayout) convertView.findViewById(R.id.sex_age_lay);
					
					npvh.verifyIcon = (ImageView) convertView.findViewById(R.id.weibo_verify_icon);
					
					convertView.setTag(npvh);
				} else {
					npvh = (NearPeopleViewHolder) convertView.getTag();
				}
				
				// getCount returns users.size(), so position always indexes this list.
				UserData user = users.get(position);
				
				//加载头像
				ImageLoader.getInstance().displayImage(user.getAvatar(), npvh.avatar);
				
				//姓名
				npvh.nameText.setText(user.getNickname());
				
				//年龄性别
				int age = user.getAge();
				
				// An age of 25 gives the text "25岁".
				npvh.sexAgeText.setText(new StringBuilder(String.valueOf(age)).append("岁").toString());
				//背景图
				if(user.getGender().equals("f")){
					npvh.sexAgeLayout.setBackgroundResource(R.drawable.sex_age_bg_girl);
				    npvh.sexIcon.setImageResource(R.drawable.sex_girl_icon_o);
					// Every branch sets background, icon and text colour, so a recycled row never
					// keeps the other gender's styling.
					npvh.sexAgeText.setTextColor(context.getResources().getColor(R.color.main_red_orange));
				} else {
					npvh.sexAgeLayout.setBackgroundResource(R.drawable.sex_age_bg_boy);
					npvh.sexIcon.setImageResource(R.drawable.sex_boy_icon_b);
					npvh.sexAgeText.setTextColor(context.getResources().getColor(R.color.blue_text));
				}
				
				//时间距离
				String lastLoginTime = TimeFormatter.format(user.getLastLoginTime());
				// This holds the city name. A null city prints as "null", because String.valueOf
				// turns a null object into that text.
				String distance = user.getCityName();
				// City X and formatted time T give "X|T".
				npvh.distanceTimeText.setText(new StringBuilder(String.valueOf(distance)).append("|")
				.append(lastLoginTime).toString());
				
				return convertView;
	}
	
	
	/**
	 * Caches the child views of one inflated row.
	 */
	class NearPeopleViewHolder {
			
			ImageView avatar;
			
			ImageView sexIcon;
			
			TextView nameText;
			
			TextView sexAgeText;
			
			TextView distanceTimeText;
			
			RelativeLayout sexAgeLayout;
			
			ImageView verifyIcon;
	}

}
