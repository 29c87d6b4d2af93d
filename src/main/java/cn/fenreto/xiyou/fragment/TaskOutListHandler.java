/*
 * Handles the reply to a paged request for the user's outgoing tasks, filling the fragment's tasks
 * list for its adapter. It relies on pageIndex, which TaskOutRefreshListener moves before calling
 * loadTasks, to choose between replacing and appending. It steps pageIndex back when a page fails
 * or comes back empty.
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

class TaskOutListHandler extends AsyncHttpResponseHandler {

	final TaskOutFragment fragment;

	TaskOutListHandler(TaskOutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
		fragment.pageIndex--;
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		// The spinner is stopped before any checks, so it ends on every success path, auth errors
		// included.
		fragment.listView.onRefreshComplete();

		String result = new String(responseBody);
		if (StringUtil.isEmpty(result) || result.equals("{}")) {
			if (fragment.pageIndex == 1) {
				fragment.tasks.clear();
				fragment.adapter.notifyDataSetChanged();
				ToastUtil.show(fragment.getActivity(), "还没有任何记录哟~");
			} else {
				ToastUtil.show(fragment.getActivity(), "没有更多啦~");
				// Stepping back means an empty page is not counted: from pageIndex 3 it returns to
				// 2, so the next pull-up asks for page 3 again.
				fragment.pageIndex--;
			}
			return;
		}
		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			return;
		}

		ArrayList<TaskData> tasks = new Gson().fromJson(result,
				new TaskListTypeToken(this).getType());
		if (fragment.pageIndex == 1) {
			fragment.tasks.clear();
		}
		fragment.tasks.addAll(tasks);
		fragment.adapter.notifyDataSetChanged();
	}
}
