/*
 * Handles the server's reply after the user accepts a task in TaskInFragment. The loading dialog
 * is dismissed whatever the outcome. When the JSON state is 1, it reloads the task list, marks the
 * hosting TasksAllActivity as changed, reloads its count and sends two system messages. Any other
 * state leaves everything unchanged.
 */
package cn.fenreto.xiyou.fragment;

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

import api.AppConfig;

class TaskAcceptHandler extends
	AsyncHttpResponseHandler
{
final TaskInFragment fragment;
	/**
	 * The task id and name are kept only to build the system messages sent after a successful
	 * reply.
	 */
	TaskAcceptHandler(final TaskInFragment fragment, long taskId, String taskName)
	{
		super();
		this.fragment = fragment;
		taskId_ = taskId;
		taskName_ = taskName;
	}

@Override
public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error)
	{
		LoadingDialogUtil.dismiss();
		ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
	}

@Override
public void onSuccess(int statusCode, Header[] headers,byte[] responseBody)
	{
		LoadingDialogUtil.dismiss();
		String result = new String(responseBody);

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
					if (json.getInt("state") == 1)
					{
						// The casts below require the fragment to be hosted by TasksAllActivity;
						// any other host throws ClassCastException.
						fragment.fetchTaskList();
						((TasksAllActivity) fragment.getActivity()).stateChanged = true;
						((TasksAllActivity) fragment.getActivity()).loadOutTaskCount();

						// 向任务发布者发送消息
						SystemMsgSender.sendSystemMessage(
								"【" + AppConfig.currentUser.getNickname() + "】接受了你的任务啦！", "", taskId_);

						// The first message passes taskId_ as its target. This second one passes
						// the current user's id with the type "Task" and reminds the user to
						// confirm completion later.
						SystemMsgSender.sendSystemMessage("你接受了【" + taskName_ + "】 的直播任务，记得完成之后，到【管理中心】->【直播任务】中点击【确认完成】哦！",
								"Task", AppConfig.currentUser.getId());

					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

		}
	}

	private final long taskId_;
	private final String taskName_;

}
