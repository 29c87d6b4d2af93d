package cn.fenreto.wishesbank.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the thumb animation ends, the switch takes the target state and tells its listener.
 */
class SlideAnimatorListener extends AnimatorListenerAdapter {
	final SlideSwitchView view;
	private final boolean state;

	SlideAnimatorListener(SlideSwitchView view, boolean state) {
		this.view = view;
		this.state = state;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setState(state);
	}
}
