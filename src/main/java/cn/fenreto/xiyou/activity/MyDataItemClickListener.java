/*
 * Opens the photo viewer for a tapped page of the profile photo pager. It copies the activity's
 * imageUrls list into an array and passes that array, with this page's position, to
 * ImagePickerUtil.showPhotos. With no URLs the click does nothing.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.util.ImagePickerUtil;

/**
 * 图片点击监听器
 */
class MyDataItemClickListener implements View.OnClickListener {
    final MyDataActivity.PhotoPagerAdapter adapter;
    private final int position;
    MyDataItemClickListener(MyDataActivity.PhotoPagerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.myDataActivity.imageUrls.size() > 0) {
            String[] imageUrls = new String[this.adapter.myDataActivity.imageUrls.size()];
            for (int i = 0; i < this.adapter.myDataActivity.imageUrls.size(); i++) {
                imageUrls[i] = this.adapter.myDataActivity.imageUrls.get(i);
            }

            ImagePickerUtil.showPhotos(this.adapter.myDataActivity, this.position, imageUrls);
        }
    }
}
