/*
 * Tap handler for the photo grid. A tap on an existing photo opens its dialog. A tap on the slot
 * right after the last photo starts picking a new photo, but only while fewer than 8 exist. Taps
 * elsewhere do nothing.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.fenreto.xiyou.util.PhotoPicker;

/**
 * 处理图片的点击
 *
 */
class ImageGridItemClickListener implements AdapterView.OnItemClickListener
{

	final EditDataActivity activity;

	ImageGridItemClickListener(EditDataActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		if (position < activity.imageUrls.size())
		{
			activity.showPhotoDialog(position);
		} else if ((activity.imageUrls.size() < 8)
				&& (position == activity.imageUrls.size()))
		{
			//上传图片
			activity.pendingImageIndex = -1;
			// A pendingImageIndex of -1 marks the pick as a new image, not a replacement.
			PhotoPicker.showPickDialog(activity);
		}
	}
}
