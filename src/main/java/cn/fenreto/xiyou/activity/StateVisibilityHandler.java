/*
 * Shows or hides the published wish's investors layout from the server's "state" field: 1 makes it
 * visible and any other value hides it. The raw reply is logged first. Empty bodies and auth
 * errors stop before parsing, and a network failure only dismisses the loading dialog.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class StateVisibilityHandler extends AsyncHttpResponseHandler{
	
	final PublishedWishActivity activity;
	
	StateVisibilityHandler(PublishedWishActivity activity){this.activity = activity;}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		LoadingDialogUtil.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LoadingDialogUtil.dismiss();
		String result=new String(response); 
        // The reply is logged before the empty check, so even empty replies appear in the log.
        ToastUtil.log(activity.tag, result);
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
					activity.investorsLayout.setVisibility(View.VISIBLE);
				}else{
					// GONE, unlike INVISIBLE, also frees the space the layout took.
					activity.investorsLayout.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
	}
}
