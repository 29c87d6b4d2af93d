/*
 * Handles the reply to LivePrepareActivity's room-number request. An empty or {} body is ignored
 * and an auth error goes to AuthErrorHandler. State 1 stores roomID in activity.roomType and
 * broadcasts the completion action. Any other state, or a network failure, shows a toast;
 * malformed JSON is only logged.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取可用的直播房间号，成功后广播 ACTION_CREATE_ROOM_NUM_COMPLETE
 */
class CreateRoomNumHandler extends AsyncHttpResponseHandler {

	final LivePrepareActivity activity;

	CreateRoomNumHandler(LivePrepareActivity activity){this.activity = activity;}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		String result=new String(response);
		// These bodies return with no toast and no broadcast.
		if(result.equals("")||result.equals("{}")){
			return;
		}
		if(AuthErrorHandler.isAuthError(result)){
			AuthErrorHandler.handleServerError(activity, result);
		}else{
			try {
				JSONObject json=new JSONObject(result);
				int state = json.getInt("state");
				if(state == 1){
					activity.roomType = json.getInt("roomID");
					ToastUtil.log(activity.tag, activity.roomType+"");
					activity.sendBroadcast(new Intent("cn.fenreto.wishesbank.test.ACTION_CREATE_ROOM_NUM_COMPLETE"));
				}else{
					ToastUtil.show(activity, "进入个人秀场失败，请稍后重试！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
