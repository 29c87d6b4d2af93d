/*
 * Records the URI of the image PhotoFragment downloaded onto PhotoActivity. A download error is
 * ignored and leaves photoUri as it was.
 */
package cn.fenreto.xiyou.activity;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class PhotoDownloadCallback implements PhotoFragment.PhotoDownloadListener {

    final PhotoActivity activity;

    PhotoDownloadCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloaded(Uri file) {
        activity.photoUri = file;
    }

    @Override
    public void onDownloadError() {

    }
}
