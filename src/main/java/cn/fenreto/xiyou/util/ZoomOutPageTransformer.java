/*
 * Page transformer for a gallery pager. Pages within one page of center shrink toward 85% size and
 * fade toward 10% opacity, and they are shifted toward the middle. Pages further out are made
 * fully transparent.
 */
package cn.fenreto.xiyou.util;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * 实现画廊动画
 */
public class ZoomOutPageTransformer implements PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.1f;

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        ToastUtil.log("TAG", view +" , "+ position);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            // Example: position 0.1 gives scale 0.9 and alpha 0.1 + (0.05 / 0.15) × 0.9 = 0.4.
            // Once |position| reaches 0.15, scale stays at 0.85 and alpha at 0.1.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Left pages shift right and right pages shift left by horzMargin - vertMargin/2.
            // Example at scale 0.85 on a 1000×2000 page: 75 - 150/2 gives a shift of 0.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) *(1- MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }



}
