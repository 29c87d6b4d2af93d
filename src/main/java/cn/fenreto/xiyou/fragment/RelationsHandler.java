/*
 * Takes the server's reply for a page of the relations user list and merges it into the fragment's
 * shared users list, adapter and pull-to-refresh view. Page 1 replaces the list and later pages
 * append to it. On a failed request, or when a later page comes back empty, it steps
 * fragment.pageIndex back by one so the same page is asked for again.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Handles one page of the relations user list; fragment.pageIndex must already hold the page number
 * that was requested.
 */
class RelationsHandler extends
	AsyncHttpResponseHandler
{
final RelationsFragment fragment;
	RelationsHandler(final RelationsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

@Override
public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error)
	{
	LoadingDialogUtil.dismiss();
	fragment.listView.onRefreshComplete();
	ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
		// Rolls the page number back, so a failed page 3 leaves pageIndex at 2 and the next
		// pull-up asks for page 3 again.
		fragment.pageIndex--;
	}

@Override
public void onSuccess(int statusCode, Header[] headers,byte[] responseBody)
	{

	LoadingDialogUtil.dismiss();
	fragment.listView.onRefreshComplete();
	String result = new String(responseBody);
		// An empty body or "{}" means there are no records. Any other body is either an auth error
		// or a JSON array of users.
		if (!result.equals("") && !result.equals("{}"))
		{
			if (AuthErrorHandler.isAuthError(result))
			{
				AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			}
			else
			{
				Gson gson = new Gson();
				ArrayList<UserData> datas = gson.fromJson(result, new RelationsUserListToken(this).getType());
				// Page 1 is a fresh load, so the old rows are dropped before the new ones are
				// added.
				if (fragment.pageIndex == 1)
				{
					fragment.users.clear();
				}
				fragment.users.addAll(datas);
				fragment.adapter.notifyDataSetChanged();
				
			}
		}
		else
		{
			// With no data, page 1 shows an empty list. A later page means the end of the list was
			// passed, so the page number steps back.
			if (fragment.pageIndex == 1)
			{
				fragment.users.clear();
				fragment.adapter.notifyDataSetChanged();
				ToastUtil.show(fragment.getActivity(), "好可怜，还没有人赏过你~");
			}
			else
			{
				ToastUtil.show(fragment.getActivity(), "没有了，别看了");
				fragment.pageIndex--;
			}
		}
	}
}
