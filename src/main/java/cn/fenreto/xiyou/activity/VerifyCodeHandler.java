/*
 * Receives the reply to a registration SMS code request. State 1 stores the returned "code" in the
 * activity's smsCode, and any other state shows a failure toast. The exact reply "MS101" is
 * skipped without parsing, and a network failure only dismisses the loading dialog.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeHandler extends AsyncHttpResponseHandler{
	
	final RegisterActivity activity;
	
	VerifyCodeHandler(RegisterActivity activity){this.activity = activity;}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		LoadingDialogUtil.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LoadingDialogUtil.dismiss();
		String result=new String(response); 
        // This exact body is not JSON, so returning here avoids a JSONException from the parser
        // below.
        if(result.equals("MS101")){
        	return;
        }
        try {
			JSONObject json=new JSONObject(result);
			int state = json.getInt("state");
			if(state == 1){
				activity.smsCode = json.getString("code");
			}else{
				ToastUtil.show(activity, "获取验证码失败，请稍后重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
