/*
 * Handles the reply to an authentication image upload. When the JSON carries "src", that URL is
 * stored as secondImageUrl, both local image files are deleted, and the next button is enabled and
 * recoloured. A body that cannot be parsed shows an upload-failure toast, and a network failure
 * shows a request-failure toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.AudioFileUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseHandler extends AsyncHttpResponseHandler{
	
	final AuthenticationTwoActivity activity;
	
	UploadResponseHandler(AuthenticationTwoActivity activity) {this.activity = activity;}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(activity, "网络请求失败，请稍后重试");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LoadingDialogUtil.dismiss();
		String result=new String(response); 
		try {
			JSONObject json=new JSONObject(result);
			// JSONObject.getString either returns a value or throws, so a missing "src" goes to
			// the catch below and its failure toast.
			if(json.getString("src") != null){
				activity.secondImageUrl = json.getString("src");
				// The local files are removed only after the server has returned the stored image
				// URL.
				AudioFileUtil.deleteFile(activity.firstImagePath);
				AudioFileUtil.deleteFile(activity.secondImagePath);
				ToastUtil.show(activity, "上传成功！");
				activity.nextButton.setClickable(true);
				activity.nextButton.setTextColor(activity.getResources().getColor(R.color.main_red_orange));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity, "上传失败，请稍后重试");
		}
	}
}
