/*
 * Handles the HTTP reply for one page of defenders in DefendersActivity. The refresh spinner is
 * stopped before the body is read. pageIndex decides the outcome: page 1 replaces the defenders
 * list, later pages append, and an empty later page rolls the index back with a toast.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class DefendersResponseHandler extends AsyncHttpResponseHandler
{

	final DefendersActivity activity;

	DefendersResponseHandler(DefendersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error)
	{
		LoadingDialogUtil.dismiss();
		activity.defenderListView.onRefreshComplete();
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
		// The index is decremented for any page, e.g. 3 becomes 2.
		activity.pageIndex--;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		LoadingDialogUtil.dismiss();
		activity.defenderListView.onRefreshComplete();
		String response = new String(responseBody);

		// Logs the raw body under the activity's class name.
		ToastUtil.log(activity.className, response);
		if (response.equals("") || response.equals("{}"))
		{
			// An empty first page clears the list, so a refresh with no defenders shows an empty
			// list.
			if (activity.pageIndex == 1)
			{
				activity.defenders.clear();
				activity.defenderAdapter
						.notifyDataSetChanged();
			} else
			{
				ToastUtil.show(activity, "没有更多啦~");
				activity.pageIndex--;
			}
		} else
		{
			if (AuthErrorHandler.isAuthError(response))
			{
				AuthErrorHandler.handleServerError(
						activity, response);
			} else
			{
				// The body is parsed as a JSON array of UserData through UserListTypeToken.
				ArrayList<UserData> defenders = (ArrayList<UserData>) (new Gson())
						.fromJson(response, (new UserListTypeToken(
								this)).getType());
				if (activity.pageIndex == 1)
				{
					activity.defenders.clear();
				}
				activity.defenders.addAll(defenders);
				activity.defenderAdapter
						.notifyDataSetChanged();
			}
		}
	}
}
