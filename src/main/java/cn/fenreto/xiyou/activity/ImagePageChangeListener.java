/*
 * Updates the pager's page indicator text whenever a page is selected; the scroll callbacks do
 * nothing.
 */
package cn.fenreto.xiyou.activity;

import android.support.v4.view.ViewPager;

import cn.fenreto.xiyou.R;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    ImagePageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The 0-based position is shown 1-based: on position 2 of a 5-page adapter, the format
        // receives 3 and 5.
        String text = activity.getString(R.string.viewpager_indicator, position + 1, activity.pager.getAdapter().getCount());
        activity.indicator.setText(text);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
