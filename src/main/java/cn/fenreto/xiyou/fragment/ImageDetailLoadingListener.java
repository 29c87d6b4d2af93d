/*
 * Ties the progress bar of an ImageDetailFragment to image loader callbacks: it is shown when a
 * load starts and hidden when the load completes or fails. A failure also shows a toast.
 */
package cn.fenreto.xiyou.fragment;

import android.graphics.Bitmap;
import android.view.View;

import cn.fenreto.xiyou.util.ToastUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 加载大图时显示进度条，加载完成或失败后隐藏
 */
class ImageDetailLoadingListener extends SimpleImageLoadingListener {
    final ImageDetailFragment fragment;

    ImageDetailLoadingListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.progressBar.setVisibility(View.GONE);
        // The fragment may already be detached when the failure arrives; then getActivity() is
        // null and no toast is shown.
        if (fragment.getActivity() != null) {
            ToastUtil.show(fragment.getActivity(), "图片加载失败~");
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
