/*
 * Handles the server reply to a cancel-wish request from the published-wish screen. Both outcomes
 * dismiss the loading dialog first. A network failure shows a toast, while a success passes
 * through empty-body and auth-error checks before it reads the "state" field. Only state 1 reloads
 * the wish status and closes the activity with a bottom slide transition; any other state shows a
 * failure toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CancelWishHandler extends AsyncHttpResponseHandler{
	
	final PublishedWishActivity activity;
	
	CancelWishHandler(PublishedWishActivity activity){this.activity = activity;}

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
        // An empty body or "{}" returns silently, with no toast.
        if(result.equals("")||result.equals("{}")){
        	return;
        }
        // Auth errors go to AuthErrorHandler, and the body is never parsed as JSON.
        if(AuthErrorHandler.isAuthError(result)){
    		AuthErrorHandler.handleServerError(activity, result);
    	}else{
    		try {
    			JSONObject json=new JSONObject(result);
    			int  state = json.getInt("state");
    			if(state == 1){
    				ToastUtil.show(activity, "取消成功！");
        			activity.loadWishStatus();
    				activity.finish();
    				// overridePendingTransition is called right after finish so that the exit uses
    				// these animations instead of the default ones.
    				activity.overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_bottom);
    			}else{
    				ToastUtil.show(activity, "取消失败，请稍后重试！");
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
	}
}
