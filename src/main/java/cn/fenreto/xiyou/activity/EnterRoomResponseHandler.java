/*
 * Handles the reply to entering a personal show room from PublishedWishActivity. A JSON state of 1
 * moves on to updateNickName. Any other state, or JSON that cannot be parsed, shows the
 * entry-failed toast. Auth errors go to AuthErrorHandler, and a network failure shows the network
 * toast.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

class EnterRoomResponseHandler extends AsyncHttpResponseHandler {
  final PublishedWishActivity activity;

  EnterRoomResponseHandler(PublishedWishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    String str = new String(responseBody);
    ToastUtil.log(activity.tag, str);
    // Empty and "{}" bodies end the callback with no toast and no further step.
    if (!str.equals("") && !str.equals("{}")) {
	  // 若获取的数据存在，尝试解析登录信息
	  if (AuthErrorHandler.isAuthError(str)) {
        AuthErrorHandler.handleServerError(activity, str);
	  } else {
        try {
          JSONObject jsonObject = new JSONObject(str);
          int state = jsonObject.getInt("state");
          // For example, {"state":1} continues, while {"state":2} or a reply with no state shows
          // the failure toast.
          if (state == 1) {
            activity.updateNickName();
          } else {
            ToastUtil.show(activity, "进入个人秀场失败，请稍后重试！");
          }
        } catch (JSONException e) {
          e.printStackTrace();
          ToastUtil.show(activity, "进入个人秀场失败，请稍后重试！");
        }
	  }
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
    ToastUtil.show(activity, "网络请求失败，请稍后重试！");
  }
}
