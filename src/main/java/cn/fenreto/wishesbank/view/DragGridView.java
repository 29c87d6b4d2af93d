package cn.fenreto.wishesbank.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * GridView whose items can be reordered: a long press lifts the item, a copy of it follows the
 * finger, and each time the finger crosses another item the listener is told to move the lifted
 * item there. Near the top or bottom quarter the grid scrolls by itself.
 */
public class DragGridView extends GridView {

	public interface OnItemMoveListener {
		void onItemMove(int from, int to);
	}

	boolean isDrag = false;
	int downX, downY;
	int moveX, moveY;
	private int dragPosition = INVALID_POSITION;
	View dragItemView;
	Bitmap dragBitmap;
	private Bitmap dragImage;
	private int dragImageX, dragImageY;
	private int pointToItemLeft, pointToItemTop;
	int upperScrollBorder, lowerScrollBorder;
	Vibrator vibrator;
	final Handler handler = new Handler();
	private final Runnable longPressRunnable = new DragGridLongPressRunnable(this);
	final Runnable scrollRunnable = new DragGridAutoScrollRunnable(this);
	private OnItemMoveListener onChangeListener;

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void setOnChangeListener(OnItemMoveListener listener) {
		this.onChangeListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			moveX = downX;
			moveY = downY;
			dragPosition = pointToPosition(downX, downY);
			if (dragPosition == INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}
			dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
			pointToItemLeft = downX - dragItemView.getLeft();
			pointToItemTop = downY - dragItemView.getTop();
			upperScrollBorder = getHeight() / 4;
			lowerScrollBorder = getHeight() * 3 / 4;
			dragBitmap = null;
			if (dragItemView.getWidth() > 0 && dragItemView.getHeight() > 0) {
				dragBitmap = Bitmap.createBitmap(dragItemView.getWidth(), dragItemView.getHeight(),
						Bitmap.Config.ARGB_8888);
				dragItemView.draw(new Canvas(dragBitmap));
			}
			handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			// Leaving the pressed item before the long press fires cancels the drag.
			if (!isDrag && !isTouchInItem(dragItemView, (int) ev.getX(), (int) ev.getY())) {
				handler.removeCallbacks(longPressRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(scrollRunnable);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isTouchInItem(View item, int x, int y) {
		return item != null && x >= item.getLeft() && x <= item.getRight() && y >= item.getTop()
				&& y <= item.getBottom();
	}

	/**
	 * Shows the lifted item's copy under the finger at (x, y).
	 */
	void createDragImage(Bitmap bitmap, int x, int y) {
		dragImage = bitmap;
		dragImageX = x - pointToItemLeft;
		dragImageY = y - pointToItemTop;
		// The grid's own press and click handling stop here; the drag takes the gesture.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDrag) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX();
			moveY = (int) ev.getY();
			dragImageX = moveX - pointToItemLeft;
			dragImageY = moveY - pointToItemTop;
			invalidate();
			handler.post(scrollRunnable);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	private void stopDrag() {
		isDrag = false;
		handler.removeCallbacks(scrollRunnable);
		View view = getChildAt(dragPosition - getFirstVisiblePosition());
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		dragImage = null;
		invalidate();
	}

	/**
	 * Moves the lifted item to the item under (x, y), if that is another item.
	 */
	void onSwapItem(int x, int y) {
		int target = pointToPosition(x, y);
		if (target == INVALID_POSITION || target == dragPosition) {
			return;
		}
		if (onChangeListener != null) {
			onChangeListener.onItemMove(dragPosition, target);
		}
		View old = getChildAt(dragPosition - getFirstVisiblePosition());
		if (old != null) {
			old.setVisibility(View.VISIBLE);
		}
		View now = getChildAt(target - getFirstVisiblePosition());
		if (now != null) {
			now.setVisibility(View.INVISIBLE);
		}
		dragPosition = target;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isDrag && dragImage != null) {
			canvas.drawBitmap(dragImage, dragImageX, dragImageY, null);
		}
	}
}
