/*
 * Handles the reply to filing a complaint about a task. A state of 1 reloads the task list,
 * refreshes the activity's incoming-task count and sets its stateChanged flag. It then sends a
 * notice about frozen funds twice, once with the current user's id and once with the task id.
 * Other states show a failure toast with a reason.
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

class DisputeHandler extends AsyncHttpResponseHandler {

	final TaskOutFragment fragment;
	private final long taskId;

	DisputeHandler(TaskOutFragment fragment, long id) {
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
			// The casts require the hosting activity to be a TasksAllActivity; any other host
			// throws ClassCastException.
			if (state == 1) {
				fragment.loadTasks();
				((TasksAllActivity) fragment.getActivity()).loadInTaskCount();
				Activity act = fragment.getActivity();
				((TasksAllActivity) act).stateChanged = true;
				// The same notice goes to both the current user and the other party
				SystemMsgSender
						.sendSystemMessage(
								"哎呀。。由于双方对本次直播任务有疑虑，所以我们会暂时冻结本次的赞助资金，并且尽快替双方协调，请耐心等待，另外为了提高协调效率，请在客服联系您的时候，尽可能的提供可以证明的材料，谢谢",
								"", AppConfig.currentUser.getId());
				SystemMsgSender
						.sendSystemMessage(
								"哎呀。。由于双方对本次直播任务有疑虑，所以我们会暂时冻结本次的赞助资金，并且尽快替双方协调，请耐心等待，另外为了提高协调效率，请在客服联系您的时候，尽可能的提供可以证明的材料，谢谢",
								"", taskId);

			} else {
				// The reason suffix depends on the state: 0 means no action is allowed yet, 2 that
				// the task was already confirmed or complained about, and 3 that the user already
				// complained. Any other state leaves the suffix empty, so only the bare failure
				// text is shown.
				String string = "";
				switch (state) {
				case 0:
					string += "还不能进行任何操作";
					break;
				case 2:
					string += "已确认/投诉过了！";
					break;
				case 3:
					string += "您已经投诉过了~";
					break;
				}
				ToastUtil.show(fragment.getActivity(), "投诉失败!" + string);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
