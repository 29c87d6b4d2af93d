/*
 * Fills the reliability screen from the server. The three fractions "active", "reply" and
 * "reliability" are scaled to whole percentages in the activity's counts array and shown on the
 * histogram. Their integer mean is passed to animateProgress. Empty bodies and auth errors stop
 * before parsing, and a network failure only dismisses the loading dialog.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ReliabilityDataHandler extends AsyncHttpResponseHandler{
	
	final ReliabilityActivity activity;
	
	ReliabilityDataHandler(ReliabilityActivity activity){this.activity = activity;}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		LoadingDialogUtil.dismiss();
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
    		try {
				JSONObject json=new JSONObject(result);
				// The cast truncates, so 0.876 becomes 87 rather than 88.
				activity.counts[0] = (int)(json.getDouble("active")*100);
				activity.counts[1] = (int)(json.getDouble("reply")*100);
				activity.counts[2] = (int)(json.getDouble("reliability")*100);
				
				// Integer division also truncates the mean: counts 87, 90 and 70 sum to 247, which
				// gives 82.
				int reliability = (activity.counts[0]+activity.counts[1]+activity.counts[2])/3;
				activity.histogram.setProgress(activity.counts);
				activity.animateProgress(reliability);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
	}
}
