/*
 * Lists wish options as image-plus-title rows in the activity_publish_wishes_item2 layout, the
 * same layout and view IDs that CrowdFundingAdapter uses. A row is inflated only when none is
 * recycled, and its views are kept in a WishOptionHolder tag. Each bind sends the option's image
 * URL to the ImageLoader singleton and sets the option's title.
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
import cn.fenreto.xiyou.data.WishesOptionsData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WishesOptionsAdapter extends BaseAdapter {
	private ArrayList<WishesOptionsData> options;
	private LayoutInflater inflater;
	private Context context;

	public WishesOptionsAdapter(Context context, ArrayList<WishesOptionsData> options) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.options = options;
	}
	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the WishesOptionsData, so callers look the
		// option up in their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WishOptionHolder holder;
		if(convertView == null) {
			holder = new WishOptionHolder();
			if(inflater == null)
				inflater = LayoutInflater.from(context);
			// With a null parent, the layout params declared on the XML root are not applied to
			// the row.
			convertView = inflater.inflate(R.layout.activity_publish_wishes_item2, null);
			holder.image = (ImageView) convertView.findViewById(R.id.pwitem_image);
			holder.name = (TextView) convertView.findViewById(R.id.pwitem_name);
			convertView.setTag(holder);
		}else {
			holder = (WishOptionHolder) convertView.getTag();
		}
		WishesOptionsData data = options.get(position);
		ImageLoader.getInstance().displayImage(data.getImgSrc(), holder.image);
		holder.name.setText(data.getTitle());
		return convertView;
	}
	
	class WishOptionHolder {
		ImageView image;
		TextView name;
		TextView content;
	}
}
