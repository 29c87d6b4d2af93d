/*
 * Logs the outcome of LocationUtil.updateLoginTime. State 1 counts as success, any other state
 * counts as failure, and a network error gets a separate line.
 */
package cn.fenreto.xiyou.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateLoginTimeHandler extends AsyncHttpResponseHandler {
  @Override
  public void onSuccess(int i, Header[] headers, byte[] bytes) {
    String response = new String(bytes);
    // Empty bodies are skipped. A body that is not JSON, or that has no int state, only prints a
    // stack trace.
    if (!response.equals("")) {
      try {
        JSONObject jobj = new JSONObject(response);
        int state = jobj.getInt("state");
        if (state == 1) {
          ToastUtil.log("TAG", "更新登录时间成功");
        } else {
          ToastUtil.log("TAG", "更新登录时间失败");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
    // 不为用户端提供反馈
    ToastUtil.log("TAG", "更新登录时间--网络");
  }
}
