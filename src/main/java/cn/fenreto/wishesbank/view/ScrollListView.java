/*
 * A ListView that sits inside a ScrollView. onMeasure lets it grow to its full content height.
 * When parentScrollView is set, the touch handlers pass vertical scrolling between this list and
 * that parent: a down event stops the parent from intercepting, an up event releases it, and a
 * move at either end of the list's scroll range releases it too.
 */
package cn.fenreto.wishesbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollListView extends ListView {
	public ScrollListView(Context context) {
		super(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 适应ScrollView的效果
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits, so this AT_MOST limit lets the
		// list measure every row.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// 在嵌套时进行滑动冲突处理
	public ScrollView parentScrollView;
	/**
	 * Y of the last touch. It is set on down and updated on each move, and it gives the drag
	 * direction.
	 */
	int lastTouchY;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (parentScrollView == null)
			return super.onInterceptTouchEvent(event);
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			lastTouchY = (int) event.getY();
			setParentScrollAble(false);
			return super.onInterceptTouchEvent(event);
		}else if (action == MotionEvent.ACTION_UP) {
			setParentScrollAble(true);
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * 设置父亲scrollView是否可以滑动
	 */
	private void setParentScrollAble(boolean flag) {
		// requestDisallowInterceptTouchEvent 子View调用这个方法，设置父ViewGroup不拦截
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View lastChild = getChildAt(0);
		if (parentScrollView == null)
			return super.onTouchEvent(event);
		// 下滑或上滑到头不可拉动
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// ch is the first child's height minus the list's height; an sy at or past ch counts
			// as the bottom end.
			final int ch = lastChild.getMeasuredHeight() - this.getMeasuredHeight();// 最大可上滑
																					// 高度
			final int sy = this.getScrollY();// 当前滑动高度
			final int ty = (int) event.getY();
			// At the top while dragging down, or at the bottom while dragging up, the parent may
			// intercept again and this list returns false without scrolling.
			if (lastTouchY < ty) {// 下滑
				if (sy <= 0) {
					setParentScrollAble(true);
					return false;
				}
				setParentScrollAble(false);
			} else if (lastTouchY > ty) {// 上滑
				if (sy >= ch) {
					setParentScrollAble(true);
					return false;
				}
				setParentScrollAble(false);
			}
			lastTouchY = ty;// 备注旧值
		}
		return super.onTouchEvent(event);
	}
}
