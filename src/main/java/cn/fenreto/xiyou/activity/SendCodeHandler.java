/*
 * Handles the registration reply that reports whether the number is already registered, sent
 * before an SMS code is requested. State 0 hands off to checkMobileRegistered and leaves the
 * loading dialog open. Any other state, or a body that cannot be parsed, dismisses the dialog,
 * cancels the SMS countdown timer and re-enables the code button.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendCodeHandler extends AsyncHttpResponseHandler{
	
	final RegisterActivity activity;
	
	SendCodeHandler(RegisterActivity activity){this.activity = activity;}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		LoadingDialogUtil.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		String result = new String(response);
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("state");
			// The dialog stays up on this path, and checkMobileRegistered takes over from here.
			if(status == 0){
				activity.checkMobileRegistered();
				return;
			}
			resetCodeButton();
			ToastUtil.show(activity, "该号码已注册，请返回登录或使用其它号码注册~");
		} catch (JSONException e) {
			e.printStackTrace();
			resetCodeButton();
		}
	}

	/**
	 * Resets the button text and makes it clickable, so the user can ask for a code again.
	 */
	private void resetCodeButton() {
		LoadingDialogUtil.dismiss();
		activity.smsTimer.cancel();
		activity.smsCodeButton.setText("获取验证码");
		activity.smsCodeButton.setClickable(true);
	}
}
