/*
 * Clears the gallery's pending-reset flag and then runs its reset, so a further reset can be
 * scheduled while or after this one runs.
 */
package cn.fenreto.wishesbank.view;

class GalleryResetRunnable implements Runnable {
	final TosGallery gallery;

	GalleryResetRunnable(TosGallery tosGallery) {
		this.gallery = tosGallery;
	}

	@Override
	public void run() {
		// The flag is cleared before reset() so that a reset requested during it is not lost.
		this.gallery.resetPending = false;
		this.gallery.reset();
	}
}
