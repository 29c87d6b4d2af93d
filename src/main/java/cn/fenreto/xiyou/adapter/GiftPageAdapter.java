/*
 * Pages a ViewPager through a fixed list of views built by the caller. Each page is added to the
 * container when the pager instantiates it and removed when it is destroyed. The page view itself
 * is the key object, so isViewFromObject is an identity check.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GiftPageAdapter extends PagerAdapter {
	
	 private List<View> pageViews;
	 
	Context context;
	 
    public GiftPageAdapter(Context context,List<View> pageViews){
         this.pageViews= pageViews;
         this.context = context;
    }
 
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
         container.removeView((View) object);
    }
 
    @Override
    public int getCount() {
        return pageViews.size();
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	// A view can have only one parent, so the pager must have removed this view before it is
    	// added again.
    	container.addView(pageViews.get(position));
         return pageViews.get(position);
        
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
