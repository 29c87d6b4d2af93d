/*
 * Repeating task that auto-scrolls the drag grid while a dragged item is held near its top or
 * bottom edge. It reads the grid's current touch position and borders, reposts the grid's scroll
 * runnable while the finger stays past a border, and refreshes the swap target on each tick.
 */
package cn.fenreto.wishesbank.view;

class DragGridAutoScrollRunnable implements Runnable {
	final DragGridView grid;

	DragGridAutoScrollRunnable(DragGridView dragGridView) {
		this.grid = dragGridView;
	}

	@Override
	public void run() {
		int i;
		// Example: if moveY is below lowerScrollBorder, it scrolls 20 px down and repeats every 25
		// ms, about 800 px per second, until the finger moves back inside the borders.
		if (this.grid.moveY > this.grid.lowerScrollBorder) {
			i = 20;
			this.grid.handler.postDelayed(this.grid.scrollRunnable, 25L);
		} else if (this.grid.moveY < this.grid.upperScrollBorder) {
			i = -20;
			this.grid.handler.postDelayed(this.grid.scrollRunnable, 25L);
		} else {
			i = 0;
			// Inside the borders the runnable removes its own pending callbacks, so the loop
			// stops, and the scroll that follows is by zero.
			this.grid.handler.removeCallbacks(this.grid.scrollRunnable);
		}
		// The swap check runs on every tick because scrolling moves content under a stationary
		// finger, so the item under it can change.
		this.grid.onSwapItem(this.grid.moveX, this.grid.moveY);
		this.grid.smoothScrollBy(i, 10);
	}
}
