/*
 * Draws three dots across the middle whose sizes follow one shared phase. A repeating linear
 * animator moves that phase from 0 to 1 every 750 ms, and onAnimationUpdate stores it and asks for
 * a redraw.
 */
package cn.fenreto.wishesbank.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading indicator of three dots in a row that pulse one after another.
 */
class DefaultIndicatorDelegate extends ChartComponent implements ValueAnimator.AnimatorUpdateListener {
	private static final int DOTS = 3;
	private float phase;

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float spacing = 4;
		// Three diameters plus two 4-pixel gaps fill the shorter side: a 44-pixel side gives
		// radius (44 - 8) / 6 = 6.
		float radius = (Math.min(getWidth(), getHeight()) - spacing * 2) / 6;
		float y = getHeight() / 2f;
		for (int i = 0; i < DOTS; i++) {
			// Each dot runs a third of a cycle behind the one before it.
			float t = (phase + 1f - i / (float) DOTS) % 1f;
			// Scale is 1 at t = 0, falls to 0.3 at t = 0.5 and climbs back. At phase 0 the first
			// dot is full size and the other two are at 0.53.
			float scale = 0.3f + 0.7f * Math.abs(1f - 2f * t);
			float x = getWidth() / 2f + (i - 1) * (radius * 2 + spacing);
			canvas.drawCircle(x, y, radius * scale, paint);
		}
	}

	@Override
	public List<Animator> createAnimations() {
		List<Animator> animators = new ArrayList<Animator>();
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(750);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(this);
		// The animator is already running when the list is returned.
		animator.start();
		animators.add(animator);
		return animators;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		phase = (Float) animation.getAnimatedValue();
		invalidate();
	}
}
