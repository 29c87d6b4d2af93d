/*
 * Loads the published wish's data. After the loading dialog is dismissed, a reply that is neither
 * empty nor an auth error is decoded by Gson into WishesData. The result is stored on the
 * activity, and then the cover image is shown. A network failure shows a request-failure toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class WishesDataHandler extends AsyncHttpResponseHandler{
	
	final PublishedWishActivity activity;
	
	WishesDataHandler(PublishedWishActivity activity){this.activity = activity;}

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
        if(result.equals("")||result.equals("{}")){
        	return;
        }
        if(AuthErrorHandler.isAuthError(result)){
    		AuthErrorHandler.handleServerError(activity, result);
    	}else{
    		Gson gson=new Gson();
    		// The decoded object replaces any earlier wishData before showCoverImage runs.
    		activity.wishData=gson.fromJson(result, WishesData.class);
    		activity.showCoverImage();
    	}
	}
}
