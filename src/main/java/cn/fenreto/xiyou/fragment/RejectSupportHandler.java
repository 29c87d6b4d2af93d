/*
 * Handles the reply to declining a task that another user proposed. State 1 reloads the fragment's
 * task list, marks the host TasksAllActivity as changed and reloads its outgoing-task count. It
 * then confirms with a toast and sends a system message built from the current user's nickname and
 * the task id.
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

class RejectSupportHandler extends AsyncHttpResponseHandler {

	final TaskInFragment fragment;
	private final long taskId;

	RejectSupportHandler(TaskInFragment fragment, long id) {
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

		try {
			JSONObject obj = new JSONObject(result);
			int state = obj.getInt("state");
			// State 0 is ignored without any message, while every state other than 0 and 1 shows
			// the same failure toast.
			switch (state) {
			case 1:
				fragment.fetchTaskList();
				// The casts below throw ClassCastException if the fragment is hosted by anything
				// other than TasksAllActivity.
				Activity act = fragment.getActivity();
				((TasksAllActivity) act).stateChanged = true;
				((TasksAllActivity) act).loadOutTaskCount();
				ToastUtil.show(fragment.getActivity(), "您已经拒绝该任务啦~");
				// Notify the task's other party that it was rejected
				SystemMsgSender.sendSystemMessage("【" + AppConfig.currentUser.getNickname()
							+ "】高冷的拒绝了你提出的直播任务，钱款已经退回给你了，建议你提出一些合理的任务，对方会比较容易接受哦！", "",
							taskId);
				break;
			case 0:
				break;
			default:
				ToastUtil.show(fragment.getActivity(), "拒绝该赞助失败，请稍后重试！");
			}
		} catch (JSONException e) {
			// A body that is not a JSON object, or that lacks a numeric state, is only logged; the
			// loading dialog was already dismissed above.
			e.printStackTrace();
		}
	}
}
