/*
 * Finishes the activity hosting the given ImageDetailFragment whenever its photo view is tapped,
 * wherever the tap lands; the x and y values are not read.
 */
package cn.fenreto.xiyou.fragment;

import android.view.View;

import cn.fenreto.wishesbank.view.PhotoViewAttacher.OnViewTapListener;

class ImageDetailTapListener implements OnViewTapListener {
    final ImageDetailFragment fragment;

    ImageDetailTapListener(ImageDetailFragment imageDetailFragment)
    {
        fragment = imageDetailFragment;
    }

    @Override
    public void onViewTap(View view, float x, float y)
    {
        fragment.getActivity().finish();
    }
}
