/*
 * Abstract base for one piece of a chart that paints itself on a canvas and supplies its own
 * animators. Size queries and redraw requests all go through the host View given to setView, so
 * setView must be called before getWidth, getHeight or invalidate.
 */
package cn.fenreto.wishesbank.view;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

public abstract class ChartComponent {
	private View view;

	public View getView() {
		return view;
	}

	public abstract void draw(Canvas canvas, Paint paint);

	public void setView(View view) {
		this.view = view;
	}

	public int getWidth() {
		return view.getWidth();
	}

	public int getHeight() {
		return view.getHeight();
	}

	public void invalidate() {
		// postInvalidate may be called from any thread, so animator callbacks can request a redraw
		// directly.
		view.postInvalidate();
	}

	/** 创建动画 */
	public abstract List<Animator> createAnimations();

}
