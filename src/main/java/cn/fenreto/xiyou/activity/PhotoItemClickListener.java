/*
 * Opens the photo viewer when a photo in OtherDataActivity's pager is tapped. The activity's
 * photoUrls are copied into an array for ImagePickerUtil, and the viewer starts at this page's
 * position.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.util.ImagePickerUtil;

class PhotoItemClickListener implements View.OnClickListener {

    final OtherDataActivity.PhotoPagerAdapter adapter;

    /**
     * Set once at construction and passed as the viewer's starting index.
     */
    private final int position;

    PhotoItemClickListener(OtherDataActivity.PhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.photoUrls.size() > 0) {
            String[] photos = new String[adapter.activity.photoUrls.size()];
            for (int i = 0; i < adapter.activity.photoUrls.size(); i++) {
                photos[i] = adapter.activity.photoUrls.get(i);
            }
            ImagePickerUtil.showPhotos(adapter.activity, position, photos);
        }
    }
}
