package cn.fenreto.wishesbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image slot of the latest-update strip in a nearby wish row; the image loader fills it.
 */
public class ImageMarqueeView extends ImageView {

	public ImageMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
