/*
 * Opens the image viewer activity, passing the URL array and the starting index as intent extras.
 */
package cn.fenreto.xiyou.util;

import android.content.Context;
import android.content.Intent;

import cn.fenreto.xiyou.activity.ImagePagerActivity;

/**
 * 查看大图工具类。
 */
public class ImagePickerUtil {

  /**
   * 打开大图页，从position张开始显示urls中的图片。
   */
  public static void showPhotos(Context context, int position, String[] urls) {
    Intent intent = new Intent(context, ImagePagerActivity.class);
    intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
    // The index is not checked against urls.length here; the viewer receives it as given.
    intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, position);
    context.startActivity(intent);
  }
}
