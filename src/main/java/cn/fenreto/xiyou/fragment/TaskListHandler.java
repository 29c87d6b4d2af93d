/*
 * Merges one page of TaskData from the server into the fragment's tasks list and adapter, and ends
 * the pull-to-refresh animation. It works with TaskRefreshListener, which sets pageIndex before
 * each fetch. When a request fails, or a later page comes back empty, this handler decrements
 * pageIndex so that page can be requested again.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.data.TaskData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Handles one page of tasks; fragment.pageIndex must already hold the requested page.
 */
class TaskListHandler extends
	AsyncHttpResponseHandler
{
final TaskInFragment fragment;
	TaskListHandler(final TaskInFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

@Override
public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error)
	{
		LoadingDialogUtil.dismiss();
		ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
		// A failed page 3 leaves pageIndex at 2, so the next pull-up asks for page 3 again.
		fragment.pageIndex--;
		fragment.listView.onRefreshComplete();
	}

@Override
public void onSuccess(int statusCode, Header[] headers,byte[] responseBody)
	{
		LoadingDialogUtil.dismiss();
		fragment.listView.onRefreshComplete();
		String result = new String(responseBody);

		// An empty body or "{}" means there are no records, which is handled in the else branch.
		if (!StringUtil.isEmpty(result) && !result.equals("{}"))
		{
			if (AuthErrorHandler.isAuthError(result))
			{
				AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			}
			else
			{
				Gson gson = new Gson();
				ArrayList<TaskData> datas = gson.fromJson(result, new TaskListToken(this).getType());
				// A pull-down sets pageIndex to 1, so the old tasks are cleared before the new
				// ones are added. Later pages append.
				if (fragment.pageIndex == 1)
				{
					fragment.tasks.clear();
				}

				fragment.tasks.addAll(datas);

				fragment.adapter.notifyDataSetChanged();
			}

		}
		else
		{
			// An empty first page shows an empty list. An empty later page means there is nothing
			// more to load, so pageIndex steps back.
			if (fragment.pageIndex == 1)
			{
				fragment.tasks.clear();
				fragment.adapter.notifyDataSetChanged();
				ToastUtil.show(fragment.getActivity(), "没有任何记录哟~");
			}
			else
			{
				ToastUtil.show(fragment.getActivity(), "没有更多啦~");
				fragment.pageIndex--;
			}
		}
	}
};
