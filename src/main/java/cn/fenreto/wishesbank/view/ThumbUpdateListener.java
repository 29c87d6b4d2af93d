package cn.fenreto.wishesbank.view;

import android.animation.ValueAnimator;

/**
 * Moves the thumb to each animated x and cross-fades the labels the same way a drag does.
 */
class ThumbUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SlideSwitchView view;

	ThumbUpdateListener(SlideSwitchView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.thumbX = (Integer) animation.getAnimatedValue();
		view.fadeAlpha = (int) (view.thumbX * 255.0f / view.maxX);
		view.leftOnPaint.setAlpha(view.fadeAlpha);
		view.leftOffPaint.setAlpha(255 - view.fadeAlpha);
		view.rightOffPaint.setAlpha(view.fadeAlpha);
		view.rightOnPaint.setAlpha(255 - view.fadeAlpha);
		view.invalidateSafely();
	}
}
