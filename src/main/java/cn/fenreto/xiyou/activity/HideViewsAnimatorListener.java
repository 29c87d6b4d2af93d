/*
 * Hides the gift banner image and its layout when an animation ends, so both drop out of the
 * layout. An Android animator also reports its end after a cancel, so a cancelled animation hides
 * them too; start, cancel and repeat do nothing here.
 */
package cn.fenreto.xiyou.activity;

import android.animation.Animator;
import android.view.View;

class HideViewsAnimatorListener implements Animator.AnimatorListener{
    final AvActivity activity;

    HideViewsAnimatorListener(AvActivity avActivity) {
        activity = avActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.giftBannerImage.setVisibility(View.GONE);
        activity.giftBannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
