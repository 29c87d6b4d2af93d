package cn.fenreto.wishesbank.view;

import android.content.Context;
import android.widget.TextView;

/**
 * One text item of a WheelView.
 */
public class WheelTextView extends TextView {

	public WheelTextView(Context context) {
		super(context);
	}
}
