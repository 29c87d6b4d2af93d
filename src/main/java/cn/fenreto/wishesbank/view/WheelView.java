package cn.fenreto.wishesbank.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical picker wheel: the item in the middle is the chosen one.
 */
public class WheelView extends TosGallery {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Moves the item at position to the middle; it is not animated.
	 */
	public void setSelectedItem(int position, boolean animate) {
		setSelection(position);
	}
}
