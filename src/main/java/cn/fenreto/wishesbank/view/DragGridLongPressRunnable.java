/*
 * Long-press task that starts a drag in the grid: it sets the drag flag, vibrates for 50 ms, hides
 * the pressed item and builds the floating drag image at the original touch point.
 */
package cn.fenreto.wishesbank.view;

class DragGridLongPressRunnable implements Runnable {
	final DragGridView grid;

	DragGridLongPressRunnable(DragGridView grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		this.grid.isDrag = true;
		this.grid.vibrator.vibrate(50L);
		// Visibility 4 is View.INVISIBLE, so the item keeps its slot in the layout while only the
		// floating copy is visible.
		this.grid.dragItemView.setVisibility(4);
		this.grid.createDragImage(this.grid.dragBitmap, this.grid.downX, this.grid.downY);
	}
}
