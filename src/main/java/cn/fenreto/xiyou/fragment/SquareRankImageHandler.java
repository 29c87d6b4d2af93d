/*
 * Requests the square bar rank image address and shows it in fragment.rankImage through the shared
 * Universal Image Loader instance. A network failure shows a toast. An empty body, "{}" or an auth
 * error leaves the image unchanged.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SquareRankImageHandler extends
	AsyncHttpResponseHandler
{
@Override
public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error)
	{
	ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
	}

@Override
public void onSuccess(int statusCode, Header[] headers,byte[] responseBody)
	{
		String result = new String(responseBody);

		// This check uses StringUtil.isEmpty rather than comparing with "" as the ad handler does.
		if (!StringUtil.isEmpty(result) && !result.equals("{}"))
		{
			if (AuthErrorHandler.isAuthError(result))
			{
				AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			}
			else
			{
				try
				{
					JSONObject json = new JSONObject(result);
					// getString throws JSONException when the key "imgSrcOfSquareBarRank" is
					// missing. The exception is caught below, so the image simply stays as it was.
					ImageLoader.getInstance().displayImage(json.getString("imgSrcOfSquareBarRank"), fragment.rankImage);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

		}
	}

final SquareFragment fragment;
	SquareRankImageHandler(final SquareFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	}
