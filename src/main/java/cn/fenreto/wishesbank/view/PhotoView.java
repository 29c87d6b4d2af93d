package cn.fenreto.wishesbank.view;

import android.widget.ImageView;

/**
 * Zoom handling attached to one image view of the image pager.
 */
public class PhotoView extends PhotoViewAttacher {

	public PhotoView(ImageView imageView) {
		super(imageView);
	}
}
