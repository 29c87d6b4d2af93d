/*
 * Handles the server's check on whether the current user may go live. A state of 1 blocks live
 * streaming with a message; any other state marks the user as room creator and asks the activity
 * for the wish information that continues preparation. Login errors go to the shared handler, and
 * network failures show a retry message.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播受限检查：state 为 1 表示受限；否则当前用户成为主播并去获取房间号
 */
class LivePrepareCheckHandler extends AsyncHttpResponseHandler {

	final LivePrepareActivity activity;

	LivePrepareCheckHandler(LivePrepareActivity activity){this.activity = activity;}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LoadingDialogUtil.dismiss();
		String result=new String(response);
		// Empty or "{}" bodies end the flow after the dialog closes, with no message.
		if(StringUtil.isEmpty(result)||result.equals("{}")){
			return;
		}
		if(AuthErrorHandler.isAuthError(result)){
			AuthErrorHandler.handleServerError(activity, result);
		}else{
			try {
				JSONObject json=new JSONObject(result);
				int state = json.getInt("state");
				if(state == 1){
					ToastUtil.show(activity, "您当前无法使用直播功能");
				}else{
					// The creator flag is set first because the room broadcast receiver ignores
					// every event while it is false.
					activity.userInfo.setIsCreater(true);
					activity.requestWishInfo();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
