/*
 * Posted task that runs the gallery's update step.
 */
package cn.fenreto.wishesbank.view;

class GalleryUpdateRunnable implements Runnable {
	final TosGallery gallery;

	GalleryUpdateRunnable(TosGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {

		this.gallery.update();
	}
}
