/*
 * Reads whether the current user already follows the wish and stores it in the activity's
 * isChecked. State 1 means followed and any other state means not followed.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WishFollowStateHandler extends AsyncHttpResponseHandler{
	final WishDetailActivity activity;

	WishFollowStateHandler(final WishDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		
		if (result.equals("") || result.equals("{}"))
			return;
	
	    // 加载出错
		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(activity, result);
			return;
		}
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			if(jsonObject.getInt("state") == 1){
				// If parsing throws, isChecked keeps its previous value.
				activity.isChecked = true ;
			}
		    else
		    	activity.isChecked = false;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		  
	}
}
