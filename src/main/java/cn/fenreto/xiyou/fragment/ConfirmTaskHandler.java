/*
 * Handles the reply to confirming that a task the user proposed was completed. On success it
 * reloads the fragment's task list and updates the host activity's incoming-task count and change
 * flag. It then sends a system message built from the current user's nickname and the task id.
 */
package cn.fenreto.xiyou.fragment;

import android.app.Activity;

import api.AppConfig;

import cn.fenreto.xiyou.activity.TasksAllActivity;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.SystemMsgSender;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ConfirmTaskHandler extends AsyncHttpResponseHandler {

	final TaskOutFragment fragment;
	private final long taskId;

	ConfirmTaskHandler(TaskOutFragment fragment, long id) {
		this.fragment = fragment;
		taskId = id;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();

		String result = new String(responseBody);
		if (StringUtil.isEmpty(result) || result.equals("{}")) {
			return;
		}
		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			return;
		}

		JSONObject obj;
		try {
			obj = new JSONObject(result);
			int state = obj.getInt("state");
			if (state == 1) {
				// The host activity is cast to TasksAllActivity here and below, so this handler
				// only works inside that activity; any other host throws ClassCastException.
				fragment.loadTasks();
				((TasksAllActivity) fragment.getActivity()).loadInTaskCount();
				Activity act = fragment.getActivity();
				((TasksAllActivity) act).stateChanged = true;
				SystemMsgSender.sendSystemMessage("【" + AppConfig.currentUser.getNickname() + "】已确认你完成了TA"
						+ "提出的任务，Y币已经放入钱包咯！！", "", taskId);
			} else {
				// Any state other than 1 gives the same generic failure toast.
				ToastUtil.show(fragment.getActivity(), "确认失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
