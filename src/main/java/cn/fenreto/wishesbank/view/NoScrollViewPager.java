/*
 * A ViewPager whose scrollTo does nothing while setCanScroll(false) is in effect, so the pager's
 * scroll offset stays where it is; scrolling starts enabled.
 */
package cn.fenreto.wishesbank.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NoScrollViewPager extends ViewPager {
	private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Skipping the super call leaves the current scroll offset unchanged.
        if (scrollEnabled) {
        	super.scrollTo(x, y);
        }
    }
    
    public void setCanScroll(boolean scrollEnabled) {
    	this.scrollEnabled = scrollEnabled;
    }
}
