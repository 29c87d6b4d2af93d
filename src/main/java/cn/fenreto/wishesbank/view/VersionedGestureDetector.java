/*
 * Turns raw touch events into drag, fling and scale callbacks on an OnGestureListener, choosing an
 * implementation by platform level. The base class tracks a single pointer, turns motion past the
 * touch slop into drags and measures release velocity for flings. Each subclass adds to the one
 * above: the first keeps the active pointer valid when fingers lift, and the second feeds a
 * ScaleGestureDetector before the drag logic. Call create once, then pass every MotionEvent to
 * onTouchEvent.
 */
package cn.fenreto.wishesbank.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class VersionedGestureDetector {
	static final String TAG = "VersionedGestureDetector";
	OnGestureListener gestureListener;

	public static VersionedGestureDetector create(Context context,
			OnGestureListener listener) {
		VersionedGestureDetector detector;

		// Example: SDK 4 gets the single-pointer base, SDK 5 to 7 get pointer tracking, and SDK 8
		// or higher adds pinch scaling.
		int sdk = Build.VERSION.SDK_INT;
		if (sdk < 5)
			detector = new CupcakeGestureDetector(context);
		else if (sdk < 8)
			detector = new EclairGestureDetector(context);
		else {
			detector = new FroyoGestureDetector(context);
		}
		// The listener is set after construction, so subclass constructors must not call it.
		detector.gestureListener = listener;
		return detector;
	}

	public abstract boolean isScaling();

	public abstract boolean onTouchEvent(MotionEvent event);

	/**
	 * Single-pointer detector. lastX and lastY hold the reference point for drag deltas, and a
	 * VelocityTracker is created fresh for each gesture.
	 */
	private static class CupcakeGestureDetector extends VersionedGestureDetector {
		float lastX;
		float lastY;
		private VelocityTracker velocityTracker;
		private boolean isDragging;
		final float minFlingVelocity;
		final float touchSlop;

		public CupcakeGestureDetector(Context context) {
			final ViewConfiguration configuration = ViewConfiguration
					.get(context);
			this.minFlingVelocity = configuration
					.getScaledMinimumFlingVelocity();
			this.touchSlop = configuration.getScaledTouchSlop();
		}

		@Override
		public boolean isScaling() {
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {

			// The action is not masked here, so secondary-pointer events (which carry index bits)
			// match no case and are ignored by this base logic.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each gesture gets a new tracker, released on up or cancel.
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				lastX = getEventX(event);
				lastY = getEventY(event);
				isDragging = false;
				break;

			case MotionEvent.ACTION_CANCEL:
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;

			case MotionEvent.ACTION_UP:
				// A fling is considered only if the gesture became a drag; a tap with no movement
				// past the slop reports nothing.
				if (isDragging) {
					if (velocityTracker != null) {
						lastX = getEventX(event);
						lastY = getEventY(event);

						// Compute velocity
						velocityTracker.addMovement(event);
						// Units of 1000 give velocity in pixels per second, the same unit as
						// minFlingVelocity.
						velocityTracker.computeCurrentVelocity(1000);
						float vX = velocityTracker.getXVelocity(), vY = velocityTracker
								.getYVelocity();

						// If the velocity is greater than minVelocity, perform
						// a fling
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
							// Velocities are negated before being passed on, so the listener
							// receives the opposite sign of the finger's motion.
							gestureListener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}

				// Recycle Velocity Tracker
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				float x = getEventX(event), y = getEventY(event);
				float dx = x - lastX, dy = y - lastY;

				// Until dragging starts, lastX and lastY stay at the down point, so the slop is
				// measured from the first touch. Example: dx = 3 and dy = 4 give a distance of 5,
				// which stays below a slop of 8.
				if (!isDragging) {
					isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (isDragging) {
					// Once dragging, each move reports the delta since the previous move event,
					// because lastX and lastY advance below.
					gestureListener.onDrag(dx, dy);

					lastX = x;
					lastY = y;

					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
				}
				break;
			}

			// It always returns true, so the caller receives the rest of every gesture.
			return true;
		}

		float getEventX(MotionEvent event) {
			return event.getX();
		}

		float getEventY(MotionEvent event) {
			return event.getY();
		}
	}

	/**
	 * Multi-pointer detector. It keeps the id of the pointer being followed and turns it into an
	 * index on every event so the base logic reads that finger's coordinates.
	 */
	@TargetApi(5)
	private static class EclairGestureDetector extends CupcakeGestureDetector {
		private static final int INVALID_POINTER_ID = -1;
		private int activePointerId = -1;
		private int activePointerIndex = 0;

		public EclairGestureDetector(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			final int action = ev.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = ev.getPointerId(0);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activePointerId = INVALID_POINTER_ID;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// This pulls the pointer index out of the action bits to find which finger lifted.
				final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = ev.getPointerId(pointerIndex);
				// Example: fingers with ids 0 and 1; the active finger at index 0 lifts, so index
				// 1 becomes active, and lastX/lastY move to its position so the next delta does
				// not jump.
				if (pointerId == activePointerId) {
					// This was our active pointer going up. Choose a new
					// active pointer and adjust accordingly.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = ev.getPointerId(newPointerIndex);
					lastX = ev.getX(newPointerIndex);
					lastY = ev.getY(newPointerIndex);
				}
				break;
			}
			// When no pointer is active, id 0 is looked up instead; findPointerIndex returns -1 if
			// that id is absent, and the getters below handle this case.
			activePointerIndex = ev
					.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId
							: 0);
			return super.onTouchEvent(ev);
		}

		@Override
		float getEventX(MotionEvent ev) {
			float x = 0.0f;
			// An invalid active index makes getX(int) throw, so the primary pointer's coordinate
			// is used instead.
			try {
				x = ev.getX(activePointerIndex);
			} catch (Exception e) {
				x = ev.getX();
			}
			return x;
		}

		@Override
		float getEventY(MotionEvent ev) {
			float y = 0.0f;
			try {
				y = ev.getY(activePointerIndex);
			} catch (Exception e) {
				y = ev.getY();
			}
			return y;
		}
	}

	/**
	 * Adds pinch-zoom on top of multi-pointer drag; the scale listener receives this detector so
	 * it can report scale gestures through it.
	 */
	@TargetApi(8)
	private static class FroyoGestureDetector extends EclairGestureDetector {
		private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new FroyoScaleListener(
				this);
		private final ScaleGestureDetector scaleDetector;

		public FroyoGestureDetector(Context context) {
			super(context);
			this.scaleDetector = new ScaleGestureDetector(context,
					this.scaleListener);
		}

		@Override
		public boolean isScaling() {
			return this.scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The scale detector sees each event first; drag and fling handling still run on the
			// same event afterwards.
			this.scaleDetector.onTouchEvent(event);
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Receiver for the three gesture kinds; onFling gets the release point and the negated
	 * velocity.
	 */
	public static abstract interface OnGestureListener {
		public abstract void onDrag(float dx, float dy);

		public abstract void onFling(float startX, float startY,
				float velocityX, float velocityY);

		public abstract void onScale(float scaleFactor, float focusX,
				float focusY);
	}
}
