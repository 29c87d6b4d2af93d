package cn.fenreto.wishesbank.view;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step of the Froyo detector to its gesture listener as a scale factor around
 * the focus point.
 */
class FroyoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final VersionedGestureDetector detector;

	FroyoScaleListener(VersionedGestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleDetector) {
		detector.gestureListener.onScale(scaleDetector.getScaleFactor(),
				scaleDetector.getFocusX(), scaleDetector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleDetector) {
	}
}
