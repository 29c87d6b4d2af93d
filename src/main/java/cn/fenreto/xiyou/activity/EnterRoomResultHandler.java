/*
 * Handles a room-entry reply by its "result" value rather than a state code. Any value other than
 * "-1" posts message 2 to activity.handler, which PublishedWishHandlerCallback handles by opening
 * AvActivity and finishing the activity. Otherwise it shows the failure toast, as it does for
 * malformed JSON.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

class EnterRoomResultHandler extends AsyncHttpResponseHandler {
  final PublishedWishActivity activity;

  EnterRoomResultHandler(PublishedWishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    String str = new String(responseBody);
    ToastUtil.log(activity.tag, str);
    if (!str.equals("") && !str.equals("{}")) {
	  // 若获取的数据存在，尝试解析登录信息
	  if (AuthErrorHandler.isAuthError(str)) {
        AuthErrorHandler.handleServerError(activity, str);
	  } else {
        try {
          JSONObject jsonObject = new JSONObject(str);
          // getString turns a number into text, so a numeric -1 is also read as "-1".
          String result = jsonObject.getString("result");
          // For example, "0" or "42" post message 2, while "-1" shows the entry-failed toast.
          if (!result.equals("-1")) {
            activity.handler.sendEmptyMessage(2);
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
