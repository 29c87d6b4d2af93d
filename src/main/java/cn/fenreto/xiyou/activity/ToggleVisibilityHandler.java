/*
 * Shows or hides the large support number on the published-wish screen from the reply's "result"
 * field. A value of 0 hides it. Any other value shows it and sets the activity's hasNewTask flag.
 * Empty replies and auth errors return before parsing, and a network failure only dismisses the
 * loading dialog.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ToggleVisibilityHandler extends AsyncHttpResponseHandler {
	
	final PublishedWishActivity activity;
	
	ToggleVisibilityHandler(PublishedWishActivity activity){this.activity = activity;}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		LoadingDialogUtil.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LoadingDialogUtil.dismiss();
		String result=new String(response); 
        if(StringUtil.isEmpty(result)||result.equals("{}")){
        	return;
        }
        if(AuthErrorHandler.isAuthError(result)){
    		AuthErrorHandler.handleServerError(activity, result);
    	}else{
    		try {
				JSONObject json=new JSONObject(result);
				int isPublic = json.getInt("result");
				if(isPublic == 0){
					activity.largeSupportNum.setVisibility(View.GONE);
				}else{
					// The flag is set only on the visible branch; the hidden branch leaves it as
					// it was.
					activity.hasNewTask = true;
					activity.largeSupportNum.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				// A reply without "result" throws, which leaves the visibility unchanged.
				e.printStackTrace();
			}
    	}
	}
}
