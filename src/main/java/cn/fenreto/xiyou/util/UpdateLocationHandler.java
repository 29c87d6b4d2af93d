/*
 * Logs the outcome of LocationUtil.uploadLocation. A network failure, a JSON state of 1 and any
 * other state each get their own log line, and nothing is shown to the user.
 */
package cn.fenreto.xiyou.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新地理位置响应Handler。
 */
class UpdateLocationHandler extends AsyncHttpResponseHandler {

  @Override
  public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
    ToastUtil.log("TAG", "更新地理位置失败--网络");
  }

  @Override
  public void onSuccess(int i, Header[] headers, byte[] bytes) {
    String response = new String(bytes);
    // An empty body is skipped. A body that is not JSON, or that has no int state, only prints a
    // stack trace.
    if (!response.equals("")) {
      try {
        JSONObject jobj = new JSONObject(response);
        int state = jobj.getInt("state");
        if (state == 1) {
          ToastUtil.log("TAG", "更新地理位置成功");
        } else {
          ToastUtil.log("TAG", "更新地理位置失败");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
