/*
 * A ScrollView placed inside a parent ScrollView that decides which of the two receives vertical
 * drags. On touch down it stops the parent from intercepting. During moves it hands control back
 * once its content is at the top while dragging down, or at the bottom while dragging up. With
 * parentScrollView left null it acts as an ordinary ScrollView. scrollToView records how far it
 * scrolled so that restoreScroll can scroll back by the same amount.
 */
package cn.fenreto.wishesbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义的ScrollView, 在此ScrollView中, 会有个父ScrollView! 
 */
public class InnerScrollView extends ScrollView {
	
	/** 父ScrollView*/
	public ScrollView parentScrollView;

	/** 上次触摸时的Y轴位置*/
	int lastTouchY;
	private int scrollOffset = 0;
	int topOffset = 20;

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 获取此ScrollView滚动的距离. 
	 */
	private int getScrollRange() {
		int scrollRange = 0;
		if (getChildCount() > 0) {
			int childHeight = getChildAt(0).getHeight();
			int scrollViewHeight = getHeight();
			// Clamped at zero; e.g. child 1000 px in a 400 px view gives 600.
			scrollRange = Math.max(0, childHeight - scrollViewHeight);
		}
		return scrollRange;
	}



	/**
	 * 设置父ScollView, 不允许,或者允许滚动. 
	 */
	private void setParentScrollAble(boolean flag) {
		// Only reached when parentScrollView is non-null in the touch paths.
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}
	
	public void restoreScroll() {
    // Reverses the last scrollToView delta with zero overscroll allowance, then clears the offset
    // so a second call does nothing.
    overScrollBy(0, -scrollOffset, 0, getScrollY(),
        0, getScrollRange(), 0, 0, true);
		scrollOffset = 0;
	}
  public void scrollToView(View view) {
    int currY = getScrollY();
    // Example: view top 500, topOffset 20, scrollY 100 gives a delta of 380, leaving the view 20
    // px below the top edge.
    scrollOffset = view.getTop() - topOffset - currY;
    overScrollBy(0, scrollOffset, 0, getScrollY(),
        0, getScrollRange(), 0, 0, true);
  }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (parentScrollView == null) {
			return super.onInterceptTouchEvent(ev);
		} else {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				lastTouchY = (int) ev.getY();
				//阻止父ScrollView滚动
				setParentScrollAble(false);
				return super.onInterceptTouchEvent(ev);
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				//父ScrollView可以滚动了
				setParentScrollAble(true);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View childView=this.getChildAt(0);
		if(parentScrollView!=null){
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
						
				// This is the scroll range, not a child height.
				int childHeight=childView.getMeasuredHeight()-getMeasuredHeight();//孩子的高度-当前控件的高度=滑动的范围 
				
				int scrollViewY=   getScrollY();//当前已经滑动的范围 
				int currY = (int) ev.getY();
				if (lastTouchY < currY) {//向下触摸滑动
					//已经滑动到了头部
					if (scrollViewY <= 0) {
						setParentScrollAble(true);
						// Returning false leaves the move unconsumed so the parent can take it.
						return false;
					} else {
						setParentScrollAble(false);
					}
				} else if (lastTouchY > currY) {//向上触摸滑动
					//已经滑动到了底部
					if (scrollViewY >= childHeight) {
						setParentScrollAble(true);
						return false;
					} else {
						setParentScrollAble(false);
					}
				}
				// Skipped on the early returns, so direction is judged against the last move this
				// view handled.
				lastTouchY = currY;
			}
		}
		return super.onTouchEvent(ev);
	}

}
