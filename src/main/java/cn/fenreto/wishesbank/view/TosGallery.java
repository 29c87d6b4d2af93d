package cn.fenreto.wishesbank.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery of adapter items stacked vertically with the selected item in the middle. Dragging moves
 * the items; when the finger lifts they snap so that the item nearest the middle is selected, and
 * the listener is told if the selection changed. With scroll cycle on, the first item follows the
 * last. Each child's tag is its child index.
 */
public class TosGallery extends TosAdapterView<Adapter> {

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private class GalleryDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			itemViews.clear();
			int count = adapter.getCount();
			if (selectedPosition >= count) {
				selectedPosition = count - 1;
			} else if (selectedPosition == INVALID_POSITION && count > 0) {
				selectedPosition = 0;
			}
			post(updateRunnable);
		}
	}

	private Adapter adapter;
	private final DataSetObserver dataObserver = new GalleryDataObserver();
	/** Item views by adapter position, kept so that their styling survives a relayout. */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private final List<Integer> childPositions = new ArrayList<Integer>();
	private boolean scrollCycle;
	private float unselectedAlpha = 1f;
	/** Pixels the items are moved down from their resting place by the current drag. */
	private int offset;
	private float lastY;
	private int downPosition;
	boolean resetPending;
	private final Runnable resetRunnable = new GalleryResetRunnable(this);
	private final Runnable updateRunnable = new GalleryUpdateRunnable(this);

	public TosGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TosGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		itemViews.clear();
		offset = 0;
		selectedPosition = INVALID_POSITION;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
			if (adapter.getCount() > 0) {
				selectedPosition = 0;
			}
		}
		update();
	}

	public void setScrollCycle(boolean scrollCycle) {
		this.scrollCycle = scrollCycle;
	}

	public void setUnselectedAlpha(float unselectedAlpha) {
		this.unselectedAlpha = unselectedAlpha;
		invalidate();
	}

	/**
	 * Puts the item at position in the middle at once.
	 */
	public void setSelection(int position) {
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		selectedPosition = position;
		offset = 0;
		update();
	}

	@Override
	public View getSelectedView() {
		int index = childPositions.indexOf(selectedPosition);
		return index < 0 ? null : getChildAt(index);
	}

	private View obtainView(int position) {
		View view = itemViews.get(position);
		if (view == null) {
			view = adapter.getView(position, null, this);
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			itemViews.put(position, view);
		}
		return view;
	}

	private int getItemHeight() {
		if (adapter == null || adapter.getCount() == 0 || selectedPosition == INVALID_POSITION) {
			return 0;
		}
		View view = obtainView(selectedPosition);
		int height = view.getLayoutParams().height;
		if (height > 0) {
			return height;
		}
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	/**
	 * Rebuilds the children around the selected item: enough to fill the height, and with scroll
	 * cycle on never one position twice.
	 */
	void update() {
		removeAllViewsInLayout();
		childPositions.clear();
		if (adapter == null || adapter.getCount() == 0 || selectedPosition == INVALID_POSITION) {
			invalidate();
			return;
		}
		int count = adapter.getCount();
		int itemHeight = getItemHeight();
		int half = itemHeight > 0 ? getHeight() / 2 / itemHeight + 2 : 2;
		if (scrollCycle) {
			half = Math.min(half, (count - 1) / 2);
		}
		int width = getWidth();
		for (int i = -half; i <= half; i++) {
			int position = selectedPosition + i;
			if (scrollCycle) {
				position = ((position % count) + count) % count;
			} else if (position < 0 || position >= count) {
				continue;
			}
			View child = obtainView(position);
			child.setTag(getChildCount());
			addViewInLayout(child, -1, child.getLayoutParams(), true);
			childPositions.add(position);
			int top = getHeight() / 2 - itemHeight / 2 + i * itemHeight + offset;
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			child.layout(0, top, width, top + itemHeight);
		}
		invalidate();
	}

	/**
	 * Ends a drag: the items snap back to their resting places and a changed selection is
	 * reported.
	 */
	void reset() {
		offset = 0;
		update();
		if (selectedPosition != downPosition) {
			fireSelected();
		}
	}

	private boolean moveSelection(int step) {
		int count = adapter.getCount();
		int next = selectedPosition + step;
		if (scrollCycle) {
			next = ((next % count) + count) % count;
		} else if (next < 0 || next >= count) {
			return false;
		}
		selectedPosition = next;
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		int itemHeight = getItemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			downPosition = selectedPosition;
			removeCallbacks(resetRunnable);
			resetPending = false;
			break;
		case MotionEvent.ACTION_MOVE:
			offset += (int) (event.getY() - lastY);
			lastY = event.getY();
			if (itemHeight > 0) {
				// Moving down shows the items above, so the one before becomes the middle one.
				while (offset > itemHeight / 2) {
					if (!moveSelection(-1)) {
						offset = itemHeight / 2;
						break;
					}
					offset -= itemHeight;
				}
				while (offset < -itemHeight / 2) {
					if (!moveSelection(1)) {
						offset = -itemHeight / 2;
						break;
					}
					offset += itemHeight;
				}
			}
			update();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!resetPending) {
				resetPending = true;
				post(resetRunnable);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		update();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setAlpha(child == getSelectedView() ? 1f : unselectedAlpha);
		return true;
	}
}
