/*
 * Fills an AdapterView with one row per ad record, each row showing only that record's image
 * loaded through Universal Image Loader. Rows are recycled through a small holder kept in the
 * view's tag, so the item layout is inflated and searched only when the list view offers no
 * recycled view.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.ADData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ADData> ads;
	private LayoutInflater inflater;
	
	public AdAdapter(Context context, ArrayList<ADData> ads) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.ads = ads;
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so a caller that needs the record must index the list
		// it passed to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdHolder holder;
		if(convertView == null){
			holder = new AdHolder();
			if(inflater == null){
				inflater = LayoutInflater.from(context);
			}
			
			convertView = inflater.inflate(R.layout.fragment_square_item, null);
			holder.adImage = (ImageView) convertView.findViewById(R.id.ad_iv);
			
			convertView.setTag(holder);
		}else{
			holder = (AdHolder) convertView.getTag();
		}
		
		// The image URL is read from the list on every call, so a recycled row is repointed to the
		// image of its new position.
		ImageLoader.getInstance().displayImage(ads.get(position).getImgSrc(), holder.adImage);
		
		return convertView;
	}
	
	class AdHolder{
		ImageView adImage;
	}

}
