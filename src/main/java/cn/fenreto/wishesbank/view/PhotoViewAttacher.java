/*
 * Turns touches on one ImageView into an image matrix. The image is fitted and centred, then a
 * second matrix holding the user's pinch zoom and drag pan is applied on top. onTouch passes every
 * event to both detectors, which call onScale, onDrag and onSingleTapConfirmed on this object.
 */
package cn.fenreto.wishesbank.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch to scale (1x to 3x), drag to move, tap to call the tap
 * listener. The image is fitted to the view and the user's zoom and pan are applied on top.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener, VersionedGestureDetector.OnGestureListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;

	private final ImageView imageView;
	private final VersionedGestureDetector scaleDragDetector;
	private final GestureDetector tapDetector;
	private final Matrix baseMatrix = new Matrix();
	/**
	 * suppMatrix holds only the user's zoom and pan. baseMatrix is rebuilt from the drawable and
	 * view sizes on each apply, and drawMatrix is their product.
	 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private OnViewTapListener tapListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		scaleDragDetector = VersionedGestureDetector.create(imageView.getContext(), this);
		tapDetector = new GestureDetector(imageView.getContext(), this);
	}

	public void setOnPhotoTapListener(OnViewTapListener listener) {
		this.tapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With no drawable, events are left to the view. Otherwise every event is consumed, so the
		// view's own touch handling never runs.
		if (imageView.getDrawable() == null) {
			return false;
		}
		tapDetector.onTouchEvent(event);
		scaleDragDetector.onTouchEvent(event);
		// Zoomed out below the fitted size, the image springs back when the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_UP && getScale() < MIN_SCALE) {
			// The reset also clears the pan, so the image returns to its fitted, centred place.
			suppMatrix.reset();
			applyMatrix();
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (tapListener != null) {
			tapListener.onViewTap(imageView, e.getX(), e.getY());
		}
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float next = getScale() * scaleFactor;
		// A pinch may shrink the image to half its fitted size before it springs back. A step that
		// would cross either bound is dropped, not clamped: at 2.8x, a factor of 1.2 gives 3.36,
		// so nothing changes.
		if (next <= MAX_SCALE && next >= MIN_SCALE / 2) {
			suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			applyMatrix();
		}
	}

	/**
	 * The x scale of suppMatrix alone is the zoom, because only uniform scales and translations
	 * are posted to it.
	 */
	private float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void applyMatrix() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return;
		}
		// 图片按原比例居中适配控件
		RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		RectF dst = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
		baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		// Until the first drag, pinch or spring-back reaches this line, the view keeps its own
		// scale type.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setImageMatrix(drawMatrix);
	}
}
