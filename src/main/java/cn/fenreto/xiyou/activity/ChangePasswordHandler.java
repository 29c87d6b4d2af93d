/*
 * Handles the server reply to a password change from SetNewPasswordActivity. On state 1 it stores
 * the returned "passwordState" in the activity's preferences, shows a success toast and finishes
 * the activity. Any other state shows a failure toast, and a network failure shows a
 * request-failure toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordHandler extends AsyncHttpResponseHandler{
	
	final SetNewPasswordActivity activity;
	
	ChangePasswordHandler(SetNewPasswordActivity activity){this.activity = activity;}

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
		// An empty body returns without feedback. There is no auth-error check here, so any other
		// body goes straight to JSON parsing.
		if(StringUtil.isEmpty(result)||result.equals("")){
			return;
		}
		try {
			JSONObject json=new JSONObject(result);
			int state = json.getInt("state");
			if(state == 1){
				// getString throws if "passwordState" is missing, which skips both the toast and
				// finish.
				PrefsUtil.putString2(activity.preferences, 
						"passwordState", json.getString("passwordState"));
				ToastUtil.show(activity, "修改成功！");
				activity.finish();
			}else{
				ToastUtil.show(activity, "修改失败，请稍后重试！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
