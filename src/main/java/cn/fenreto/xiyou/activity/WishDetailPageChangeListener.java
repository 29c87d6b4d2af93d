package cn.fenreto.xiyou.activity;

import android.support.v4.view.ViewPager;

/**
 * 礼物翻页时更新页码指示点
 */
class WishDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final WishDetailActivity activity;

    WishDetailPageChangeListener(WishDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // position is the zero-based index that ViewPager reports.
        activity.updatePageIndicator(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
