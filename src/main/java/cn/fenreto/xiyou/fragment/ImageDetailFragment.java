/*
 * Full-screen view of one image: newInstance puts the image URL in the arguments bundle, onCreate
 * reads it back, onCreateView inflates the layout and wraps its ImageView in a PhotoView that
 * reports taps, and onActivityCreated starts the Universal Image Loader download into that
 * ImageView. Android calls onCreate, then onCreateView, then onActivityCreated, so url and
 * imageView are both set before the load starts.
 */
package cn.fenreto.xiyou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.fenreto.wishesbank.view.PhotoView;
import cn.fenreto.xiyou.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDetailFragment extends Fragment {
    private String url;
    private ImageView imageView;
    ProgressBar progressBar;

    PhotoView photoView;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        // The key "url" must match the one onCreate reads; the arguments bundle is kept when the
        // fragment is recreated, which a constructor parameter would not be.
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ImageDetailLoadingListener receives the loader's start, progress and finish callbacks
        // for this request.
        ImageLoader.getInstance().displayImage(url, imageView, new ImageDetailLoadingListener(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments url stays null rather than throwing.
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        // The PhotoView wraps the ImageView found just above, so the image loaded later into
        // imageView is the one it handles.
        photoView = new PhotoView(imageView);
        photoView.setOnPhotoTapListener(new ImageDetailTapListener(this));
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }
}
