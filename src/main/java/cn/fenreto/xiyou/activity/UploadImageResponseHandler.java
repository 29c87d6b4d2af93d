/*
 * Handles the reply to an image upload from EditDataActivity. position is the grid slot being
 * replaced, or -1 for a new image. On success the "src" URL either replaces the entry at position
 * or is appended. The old URL goes into addedImages once, a new URL is also recorded in
 * removedImages, and the grid then gets a fresh PhotoGridAdapter.
 */
package cn.fenreto.xiyou.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.adapter.PhotoGridAdapter;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * 上传图片请求回调处理
 * 
 */
class UploadImageResponseHandler extends AsyncHttpResponseHandler
{
	final EditDataActivity activity;
	private final int position;

	UploadImageResponseHandler(EditDataActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], byte responseBody[],
			Throwable error)
	{
		LoadingDialogUtil.dismiss();
		ToastUtil.show(this.activity, "网络请求失败，请稍后重试");
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], byte responseBody[])
	{
		LoadingDialogUtil.dismiss();
		String s = new String(responseBody);
		// An empty or "{}" body returns with no message.
		if (s.equals("") || s.equals("{}"))
			return;
		if (AuthErrorHandler.isAuthError(s))
		{
			AuthErrorHandler.handleServerError(activity, s);
			return;
		}

		try
		{
			JSONObject json = new JSONObject(s);
			// A missing "src" throws JSONException and ends in the catch below.
			if (json.getString("src") == null)
				return;
			boolean flag = false;
			// The success toast is shown before the URL is applied.
			ToastUtil.show(this.activity, "图片上传成功！");
			String picUrl = json.getString("src");
			if (position != -1)
			{
				// Checks whether the old URL is already in addedImages, so it is recorded at most
				// once.
				for (int j = 0; j < activity.addedImages.size();j++)
				{
					if (activity.imageUrls.get(position).equals(
							activity.addedImages.get(j)))
						flag = true;

				}
				if (!flag)
					activity.addedImages.add(activity.imageUrls.get(position));
				activity.imageUrls.set(position,picUrl);
			} else
			{
				activity.imageUrls.add(picUrl);
				activity.removedImages.add(picUrl);
			}
			// The grid is detached from its adapter and a new adapter is built around imageUrls,
			// instead of notifying the old one.
			activity.photoGridView.setAdapter(null);
			activity.photoAdapter = null;
			activity.photoAdapter = new PhotoGridAdapter(activity
					.getApplicationContext(), activity, activity.imageUrls);
			activity.photoGridView.setAdapter(activity.photoAdapter);
			return;
		} catch (JSONException e)
		{
			e.printStackTrace();
			// Bad JSON, including a missing "src", shows the upload-failed toast.
			ToastUtil.show(this.activity, "图片上传失败，请稍后重试");
		}
	}

}
