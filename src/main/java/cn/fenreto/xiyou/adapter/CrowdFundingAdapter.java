/*
 * Shows CrowdFundingData items as image-plus-title rows, reusing the activity_publish_wishes_item2
 * layout and view IDs that WishesOptionsAdapter also uses. getView inflates a row only when none
 * is recycled, caches its image and title views in a CrowdFundingHolder tag, then passes the task
 * image URL to the Universal Image Loader singleton and sets the task title.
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
import cn.fenreto.xiyou.data.CrowdFundingData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CrowdFundingAdapter extends BaseAdapter {
	private ArrayList<CrowdFundingData> items;
	private LayoutInflater inflater;
	private Context context;

	public CrowdFundingAdapter(Context context, ArrayList<CrowdFundingData> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer rather than the CrowdFundingData at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CrowdFundingHolder holder;
		if(convertView == null) {
			holder = new CrowdFundingHolder();
			if(inflater == null)
				inflater = LayoutInflater.from(context);
			// With a null parent, the layout params declared on the XML root are not applied to
			// the row.
			convertView = inflater.inflate(R.layout.activity_publish_wishes_item2, null);
			holder.image = (ImageView) convertView.findViewById(R.id.pwitem_image);
			holder.name = (TextView) convertView.findViewById(R.id.pwitem_name);
			convertView.setTag(holder);
		}else {
			holder = (CrowdFundingHolder) convertView.getTag();
		}
		CrowdFundingData data = items.get(position);
		// ImageLoader.getInstance() must have been initialized with a configuration before this
		// runs, or displayImage throws.
		ImageLoader.getInstance().displayImage(data.getTaskImage(), holder.image);
		holder.name.setText(data.getTaskTitle());
		return convertView;
	}
	
	class CrowdFundingHolder {
		ImageView image;
		TextView name;
		TextView content;
	}
}
