/*
 * Binds a list of CommentData to rows of the wish-detail comment layout, each showing the
 * commenter's nickname, the comment text and a level badge whose background is picked by level
 * range. getView inflates a row only when no view is recycled, stores its views in a CommentHolder
 * set as the view tag, and otherwise just rebinds data. Each nickname gets a CommentClickListener
 * holding this adapter and the row position. That listener reads the package-private comments and
 * context fields when tapped, so the list given to the constructor is state both sides share.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.CommentData;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, so its changes show after notifyDataSetChanged, and
	 * CommentClickListener reads it directly.
	 */
	ArrayList<CommentData> comments;
	Context context;
	private LayoutInflater inflater;
	
	public CommentAdapter(Context context, ArrayList<CommentData> comments) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if(convertView == null) {
			if(inflater == null)
				inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.wish_detail_comments_item, null);
			holder = new CommentHolder();
			holder.content = (TextView) convertView.findViewById(R.id.wc_comment_content);
			holder.name = (TextView) convertView.findViewById(R.id.wc_comment_name);
			holder.level = (TextView) convertView.findViewById(R.id.wc_comment_user_lv);
			convertView.setTag(holder);
		}else {
			holder = (CommentHolder) convertView.getTag();
		}
		CommentData data = comments.get(position);
		holder.name.setText(data.getUser().getNickname() + ":");
		// Type 0 shows plain text; any other type colors the whole comment with main_red_orange,
		// e.g. a 12-character message gets one span over 0..12.
		if(data.getType() == 0)
			holder.content.setText(data.getContents());
		else {
			String msg = data.getContents();
			SpannableString spanString = new SpannableString(msg);
			ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.main_red_orange));
			spanString.setSpan(span, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.content.setText(spanString, TextView.BufferType.SPANNABLE);
		}
		// Concatenating with "" turns the int level into text, because passing an int to setText
		// would be taken as a string resource ID.
		holder.level.setText("" + data.getUser().getUserLevel());
		int bgResId = getLevelBackground(data.getUser().getUserLevel());
		holder.level.setBackgroundResource(bgResId);
		// A new listener is attached on every bind, so a recycled row always opens the user at its
		// current position.
		holder.name.setOnClickListener(new CommentClickListener(this, position));
		return convertView;
	}

	class CommentHolder {
		TextView content;
		TextView name;
		TextView level;
		ImageView avatar;
	}
	
	/**
	 * Picks the badge by upper bound: 20 or less gives lv20, 21..40 gives lv40, up to 81..99
	 * giving lv99; e.g. 45 passes the 40 test and lands on circle_shape_lv60. Levels above 99
	 * return 0, which setBackgroundResource treats as removing the background.
	 */
	private int getLevelBackground(int level) {
		int bgId = 0;
		if (level <= 20) {
			bgId = R.drawable.circle_shape_lv20;
		} else if (level <= 40) {
			bgId = R.drawable.circle_shape_lv40;
		} else if (level <= 60) {
			bgId = R.drawable.circle_shape_lv60;
		} else if (level <= 80) {
			bgId = R.drawable.circle_shape_lv80;
		} else if (level <= 99) {
			bgId = R.drawable.circle_shape_lv99;
		}
		return bgId;
	}
}
