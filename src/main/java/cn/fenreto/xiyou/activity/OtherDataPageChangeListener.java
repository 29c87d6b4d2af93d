/*
 * Applies the same arrow logic to the other user's photo pager: currentPage follows the selected
 * page, previous shows after the first page, and next hides on the last. With a single photo, page
 * 0 is both first and last, so both arrows are hidden.
 */
package cn.fenreto.xiyou.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 对方信息中图片切换监听器
 */
class OtherDataPageChangeListener implements ViewPager.OnPageChangeListener {
    final OtherDataActivity activity;
    OtherDataPageChangeListener(OtherDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        this.activity.currentPage = i;
        if (i > 0) {
            this.activity.previousButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.previousButton.setVisibility(View.INVISIBLE);
        }

        if (i == this.activity.photoViews.size() - 1) {
            this.activity.nextButton.setVisibility(View.INVISIBLE);
        } else {
            this.activity.nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
