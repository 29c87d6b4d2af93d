/*
 * Handles the reply to opening the personal show room during live preparation. The raw reply is
 * logged first; state 1 moves preparation on to updateNickname, any other state shows a failure
 * message, and login errors go to the shared handler. Empty or "{}" replies end quietly, and
 * network failures show a retry message.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * 开放个人秀场：state 为 1 时接着记录直播
 */
class PersonalRoomHandler extends AsyncHttpResponseHandler {
  final LivePrepareActivity activity;

  PersonalRoomHandler(LivePrepareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    String str = new String(responseBody);
    // Logged before any check, so even empty replies appear in the log.
    ToastUtil.log(activity.tag, str);
    if (!str.equals("") && !str.equals("{}")) {
	  if (AuthErrorHandler.isAuthError(str)) {
        AuthErrorHandler.handleServerError(activity, str);
	  } else {
        try {
          JSONObject jsonObject = new JSONObject(str);
          if (jsonObject.getInt("state") == 1) {
            activity.updateNickname();
          } else {
            ToastUtil.show(activity, "进入个人秀场失败，请稍后重试！");
          }
        } catch (JSONException e) {
          e.printStackTrace();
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
