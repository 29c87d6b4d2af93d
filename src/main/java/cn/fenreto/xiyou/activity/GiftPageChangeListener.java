/*
 * Keeps the gift pager's page indicator in step with the pager by handing each newly selected page
 * index to the live room activity.
 */
package cn.fenreto.xiyou.activity;

import android.support.v4.view.ViewPager;

/**
 * 直播间礼物翻页时更新页码指示点
 */
class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
    final AvActivity activity;

    GiftPageChangeListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightPageIndicator(position);
    }

    /**
     * Scroll progress and scroll state need no handling, because only a settled selection moves
     * the indicator.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
