package cn.fenreto.xiyou.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import api.AppConfig;

/**
 * 图片删除类。
 *
 */
public class PictureDeleter {
  /**
   * 删除图片。
   *
   * @param context  上下文
   * @param fileName 要删除的文件名
   * @param filePath 删除成功后从缓存中移除的路径
   */
  public static void deletePicture(Context context, String fileName,
                                   String filePath) {
    // The file is identified by name on the server. filePath is only passed on so the handler can
    // delete the local copy.
    RequestParams params = new RequestParams();
    RequestParamsUtil.addCommonParams(params);
    params.put("filename", fileName);
    // The handler stores filePath in its fileName field and deletes that local file only after a
    // successful delete.
    HttpUtil.post(AppConfig.ApiUrls.deleteImageUrl, params, new PictureDeleteHandler(context, filePath));
  }
}
