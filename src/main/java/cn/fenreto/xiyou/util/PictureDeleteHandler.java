/*
 * Handles the server reply to a picture delete request made by PictureDeleter. A reply equal to an
 * auth error code goes to AuthErrorHandler. A JSON reply with state 1 shows a toast and deletes
 * the local file through AudioFileUtil. Anything else is dropped.
 */
package cn.fenreto.xiyou.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件删除响应Handler。
 */
class PictureDeleteHandler extends AsyncHttpResponseHandler {

  private final Context context;
  /**
   * Holds the local file path that PictureDeleter passes in, not the server file name.
   */
  private final String fileName;

  PictureDeleteHandler(Context context, String fileName) {
    this.context = context;
    this.fileName = fileName;
  }

  @Override
  public void onSuccess(int i, Header[] headers, byte[] bytes) {
    String response = new String(bytes);
    // An empty body or "{}" is ignored before any parsing.
    if (!response.equals("") && !response.equals("{}")) {
      if (AuthErrorHandler.isAuthError(response)) {
        AuthErrorHandler.handleServerError(context, response);
      } else {
        try {
          // A body that is not JSON, or that has no int "state", ends in the catch block with only
          // a stack trace.
          JSONObject jobj = new JSONObject(response);
          int state = jobj.getInt("state");
          // Any state other than 1 leaves the local file untouched and shows nothing to the user.
          if (state == 1) {
            ToastUtil.show(context, "删除图片成功！");
            AudioFileUtil.deleteFile(fileName);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Network failures are ignored, so the local image stays.
   */
  @Override
  public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
  }
}
