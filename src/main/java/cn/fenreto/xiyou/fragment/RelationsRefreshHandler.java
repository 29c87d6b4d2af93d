/*
 * Handles a relations list reply the same way RelationsHandler does, but parses it through
 * RelationsRefreshUserListToken and shows its own message when the first page is empty. A network
 * failure, or an empty later page, decrements fragment.pageIndex so the next request repeats that
 * page.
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
 * Same paging rules as RelationsHandler, with its own empty-list message; fragment.pageIndex must hold
 * the requested page.
 */
class RelationsRefreshHandler extends
	AsyncHttpResponseHandler
{
final RelationsFragment fragment;
	RelationsRefreshHandler(final RelationsFragment fragment)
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
		// For example, a failed page 2 sets pageIndex back to 1, and the next pull-up requests
		// page 2 again.
		fragment.pageIndex--;
	}

@Override
public void onSuccess(int statusCode, Header[] headers,byte[] responseBody)
	{
	LoadingDialogUtil.dismiss();
	fragment.listView.onRefreshComplete();
		String result = new String(responseBody);

		// An empty body or "{}" counts as no records. Any other body is first checked for an auth
		// error before it is parsed.
		if (!result.equals("") && !result.equals("{}"))
		{
			if (AuthErrorHandler.isAuthError(result))
			{
				AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			}
			else
			{
				Gson gson = new Gson();
				// Gson reads the full generic type ArrayList<UserData> from the token, so the list
				// elements become UserData rather than maps.
				ArrayList<UserData> datas = gson.fromJson(result, new RelationsRefreshUserListToken(this).getType());
				// A first page replaces the list contents, and later pages append below the rows
				// already loaded.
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
			// An empty first page clears the list and shows a message. An empty later page keeps
			// the rows and rolls the page number back.
			if (fragment.pageIndex == 1)
			{
				fragment.users.clear();
				fragment.adapter.notifyDataSetChanged();
				ToastUtil.show(fragment.getActivity(), "鄙视你~居然没有赏过任何人~");
			}
			else
			{
				ToastUtil.show(fragment.getActivity(), "没有了，别看了");
				fragment.pageIndex--;
			}
		}
	}
}
