/*
 * Handles the server's reply after the user confirms that a task is complete. The loading dialog
 * is always dismissed first. State 1 reloads the task list, refreshes the TasksAllActivity count,
 * sets stateChanged and sends one system message keyed by taskId_. Any other state shows a failure
 * toast, and a JSONException is only printed.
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

class TaskConfirmHandler extends
	AsyncHttpResponseHandler
{
final TaskInFragment fragment;
	TaskConfirmHandler(final TaskInFragment fragment, long taskId)
	{
		super();
		this.fragment = fragment;
		taskId_ = taskId;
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
					// getInt throws JSONException if "state" is missing or not numeric, which
					// skips both branches.
					if (json.getInt("state") == 1)
					{
						// The casts below require the host activity to be TasksAllActivity, or
						// they throw ClassCastException.
						fragment.fetchTaskList();
						((TasksAllActivity) fragment.getActivity()).loadOutTaskCount();
						((TasksAllActivity) fragment.getActivity()).stateChanged = true;

						// The message passes taskId_ as its target and tells the recipient that
						// confirmation happens automatically after 72 hours.
						SystemMsgSender.sendSystemMessage("【" + AppConfig.currentUser.getNickname() + "】已经完成了你提出的任务，记得去【管理中心】->【直播任务】->【我提出的】页面确认哦；如果您在 72 小时内不点击确认，则系统默认确认，如果有任何问题请与客服人员联系，谢谢！", "",
								taskId_);
					}
					else
					{
						ToastUtil.show(fragment.getActivity(), "确认失败");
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

	}
