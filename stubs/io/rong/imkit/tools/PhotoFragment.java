// Stand-in for the chat UI kit's photo viewer (io.rong.imkit.tools.PhotoFragment): shows one picture and reports
// the local file it was downloaded to.
package io.rong.imkit.tools;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class PhotoFragment extends Fragment {

    public interface PhotoDownloadListener {
        void onDownloaded(Uri file);

        void onDownloadError();
    }

    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        return imageView;
    }

    /** Loads the picture into the view; the listener gets the downloaded file (a local picture: its own Uri). */
    public void initPhoto(final Uri uri, final PhotoDownloadListener listener) {
        ImageLoader.getInstance().displayImage(uri.toString(), imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                if (listener != null) {
                    listener.onDownloaded(file != null && file.exists() ? Uri.fromFile(file) : uri);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onDownloadError();
                }
            }
        });
    }
}
