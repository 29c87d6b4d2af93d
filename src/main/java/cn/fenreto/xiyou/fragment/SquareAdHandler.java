/*
 * Parses the ad list response for the square page, appends its ADData entries to the fragment's
 * ads list and refreshes the adapter. A network failure does nothing. An empty body or "{}" leaves
 * the list unchanged, and an auth error is passed to AuthErrorHandler.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.ADData;
import cn.fenreto.xiyou.util.AuthErrorHandler;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class SquareAdHandler extends
	AsyncHttpResponseHandler
{
final SquareFragment fragment;
	SquareAdHandler(final SquareFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

@Override
public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error)
	{
	}

@Override
public void onSuccess(int statusCode, Header[] headers,byte[] responseBody)
	{
		String result = new String(responseBody);

		if (!result.equals("") && !result.equals("{}"))
		{
			if (AuthErrorHandler.isAuthError(result))
			{
				AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			}
			else
			{
				Gson gson = new Gson();
				ArrayList<ADData> datas = gson.fromJson(result, new SquareAdListToken(this).getType());
				// The list is not cleared first, so each successful call adds its ads after any
				// already held.
				fragment.ads.addAll(datas);
				fragment.adapter.notifyDataSetChanged();
				
			}
		}
	}
}
