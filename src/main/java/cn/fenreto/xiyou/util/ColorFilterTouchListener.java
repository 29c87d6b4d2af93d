/*
 * Tints a view's background while it is pressed: ACTION_DOWN applies ToastUtil.PRESSED_MATRIX, and
 * up, cancel or move restore RELEASED_MATRIX.
 */
package cn.fenreto.xiyou.util;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

class ColorFilterTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Each branch calls getBackground(), so the view must already have a background
			// drawable.
			v.getBackground().setColorFilter(
					new ColorMatrixColorFilter(ToastUtil.PRESSED_MATRIX));
			v.setBackgroundDrawable(v.getBackground());
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.getBackground().setColorFilter(
					new ColorMatrixColorFilter(ToastUtil.RELEASED_MATRIX));
			v.setBackgroundDrawable(v.getBackground());
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			v.getBackground().setColorFilter(
					new ColorMatrixColorFilter(ToastUtil.RELEASED_MATRIX));
			v.setBackgroundDrawable(v.getBackground());
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling, such as
		// clicks, still runs.
		return false;
	}
}
