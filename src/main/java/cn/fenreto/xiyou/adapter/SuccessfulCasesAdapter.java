/*
 * Lists completed wishes, one row each. A row shows the title, raised and total amounts, view and
 * supporter counts, a cover image, the end date with a success label, and the publisher's avatar
 * and nickname. Rows reuse a holder kept in the view's tag. Each bind attaches a click listener
 * that reads the wishes list by position when tapped, which is why context and wishes are visible
 * within the package.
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
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.data.WishesUpdateData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SuccessfulCasesAdapter extends BaseAdapter{
	
	Context context;
	ArrayList<WishesData> wishes;
	private LayoutInflater inflater;
	
	public SuccessfulCasesAdapter(Context context, ArrayList<WishesData> wishes) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.wishes = wishes;
	}

	@Override
	public int getCount() {
		return wishes.size();
	}

	@Override
	public Object getItem(int position) {
		return wishes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuccessfulCaseHolder holder = null;

		if (convertView == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(context);
			}
			
			holder = new SuccessfulCaseHolder();
			convertView = inflater.inflate(R.layout.activity_successful_cases_item, null);

			holder.titleText = (TextView) convertView.findViewById(R.id.sc_wtitle);
			holder.raisedText = (TextView) convertView.findViewById(R.id.sc_wraised);
			holder.checkTimesText = (TextView) convertView.findViewById(R.id.sc_checktimes);
			holder.supportTimesText = (TextView) convertView.findViewById(R.id.sc_supporttimes);
			holder.stateText = (TextView) convertView.findViewById(R.id.sc_state_text);

			holder.topImage = (ImageView) convertView.findViewById(R.id.hw_top_iv);
			
			holder.nameText = (TextView) convertView.findViewById(R.id.sc_name);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.sc_avatar_img);
			holder.verifyIcon = (ImageView) convertView.findViewById(R.id.weibo_verify_icon);

			convertView.setTag(holder);
		} else {
			holder = (SuccessfulCaseHolder) convertView.getTag();
		}
		
		WishesData wish = wishes.get(position);
		
		holder.titleText.setText(wish.getTitle());
		holder.raisedText.setText(wish.getAmountOfMoneyRaise() + "/" + 
				wish.getAmountOfMoneyTotal() + "Y币");
		holder.checkTimesText.setText(wish.getCheckTimes()+"人");
		holder.supportTimesText.setText(wish.getAmountOfMan()+"人");
		
		// The cover is the first entry of the wish's media list, so every wish needs at least one
		// entry, or get(0) throws IndexOutOfBoundsException.
		WishesUpdateData image = wish.getImgAudioList().get(0);
		ImageLoader.getInstance().displayImage(image.getImgSrc(), holder.topImage);
		
		String endTime = wish.getEndTime();
		// Keeps the text before the first "T" and swaps dashes for slashes, so a value shaped like
		// yyyy-MM-ddTHH:mm:ss becomes yyyy/MM/dd; an end time without "T" makes substring throw.
		String endRealTime = endTime.substring(0, endTime.indexOf("T"));
		endRealTime = endRealTime.replaceAll("-", "/");
		holder.stateText.setText(endRealTime+"\n成功");
		
		UserData user = wish.getPublishUser();
		ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatarImage);
		holder.nameText.setText(user.getNickname());
		
		// Rebound on every call, so a recycled row's avatar opens the profile of the wish now at
		// that position.
		holder.avatarImage.setOnClickListener(new SuccessfulCaseClickListener(this, position));
		
		return convertView;
	}
	
	class SuccessfulCaseHolder{
		TextView titleText,raisedText,checkTimesText,supportTimesText,shareTimesText,stateText;
		ImageView supportsIcon,shareIcon,topImage,avatarImage,verifyIcon;
		TextView nameText;
	}


}
