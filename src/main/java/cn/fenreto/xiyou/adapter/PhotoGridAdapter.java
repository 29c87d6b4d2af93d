/*
 * Backs a photo grid with one cell per photo URL plus an add-photo cell after the last photo,
 * never more than eight cells. Each getView call sizes the cell image's height from the current
 * screen width and shows a placeholder. It then shows the add icon or the photo for that position.
 */
package cn.fenreto.xiyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import api.ImageLoaderConfig;
import cn.fenreto.xiyou.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	private Context context;
	private Activity activity;
	/** 展示的图片的List */
	private List<String> photoList;

	public PhotoGridAdapter(Context context, Activity activity,
			List<String> photoList) {
		super();
		this.context = context;
		this.activity = activity;
		this.photoList = photoList;
	}

	/**
	 * Worked cases: 0 photos gives 8 cells, because the first branch needs at least one photo; 3
	 * photos give 4 cells; 7 give 8; 8 or more give 8 cells with no add cell, since position 8 is
	 * never reached.
	 */
	@Override
	public int getCount() {
		// one extra cell for the "add photo" button, at most 8 cells
		return photoList.size() > 0 && photoList.size() <= 7 ? photoList.size() + 1
				: 8;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_item, null);
		}
		ImageView itemImage = ((ImageView) convertView
				.findViewById(R.id.item_image));
		ViewGroup.LayoutParams layoutParams = itemImage.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Screen width split four ways, less 6 dp in pixels with integer division. For example,
		// 1080 pixels wide at 480 dpi gives 1080/4 - 480*6/160 = 270 - 18 = 252 pixels of height.
		int gridItemWidth = (width / 4) - ((dm.densityDpi * 6) / 160);
		layoutParams.height = gridItemWidth;
		itemImage.setLayoutParams(layoutParams);
		itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The placeholder is set before the branch, so a recycled cell past both the photos and
		// the add cell does not keep an earlier photo, as with positions 1 to 7 when there are no
		// photos.
		itemImage.setImageResource(R.drawable.display_no_img);
		if (position == photoList.size()) {
			itemImage.setImageResource(R.drawable.photo_add_icon);
		} else if (position < photoList.size()) {
			ImageLoader.getInstance().displayImage(photoList.get(position), itemImage, ImageLoaderConfig.defaultOptions());
		}
		return convertView;
	}

}
