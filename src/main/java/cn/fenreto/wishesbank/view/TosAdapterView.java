/*
 * Keeps the selected position and the item-selected listener for a view group filled from an
 * adapter; subclasses supply the adapter and the selected child view, and a subclass such as
 * TosGallery calls fireSelected when a drag changes the selection.
 */
package cn.fenreto.wishesbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * View group whose children come from an adapter and one of which is selected.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}

	public static final int INVALID_POSITION = -1;

	/**
	 * Starts at INVALID_POSITION; package-visible so subclasses change it directly, without
	 * notifying the listener.
	 */
	int selectedPosition = INVALID_POSITION;
	private OnItemSelectedListener onItemSelectedListener;

	public TosAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public abstract View getSelectedView();

	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}

	/**
	 * Tells the listener which item is selected now.
	 */
	void fireSelected() {
		if (onItemSelectedListener == null) {
			return;
		}
		View view = getSelectedView();
		// Needs both a valid position and a current child view; INVALID_POSITION, or a position
		// with no child view, is reported as nothing selected.
		if (selectedPosition != INVALID_POSITION && view != null) {
			onItemSelectedListener.onItemSelected(this, view, selectedPosition,
					getAdapter().getItemId(selectedPosition));
		} else {
			onItemSelectedListener.onNothingSelected(this);
		}
	}
}
