/*
 * Handles the server's reply after the user disputes a task. The loading dialog is dismissed
 * first, and a network failure shows a toast. State 1 reloads the task list, flags
 * TasksAllActivity as changed, reloads its count and sends the same freeze notice twice. Any other
 * state shows a failure toast.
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

class TaskDisputeHandler extends
	AsyncHttpResponseHandler
{
final TaskInFragment fragment;
	TaskDisputeHandler(final TaskInFragment fragment, long taskId)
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
					if (json.getInt("state") == 1)
					{
						// The two casts below require the fragment to be attached to a
						// TasksAllActivity.
						fragment.fetchTaskList();
						((TasksAllActivity) fragment.getActivity()).stateChanged = true;
						((TasksAllActivity) fragment.getActivity()).loadOutTaskCount();

						// This copy of the notice is sent with the current user's id as its
						// target.
						SystemMsgSender
								.sendSystemMessage(
										"哎呀。。由于双方对本次直播任务有疑虑，所以我们会暂时冻结本次的赞助资金，并且尽快替双方协调，请耐心等待，另外为了提高协调效率，请在客服联系您的时候，尽可能的提供可以证明的材料，谢谢",
										"", AppConfig.currentUser.getId());

						// This identical copy is sent with taskId_ as its target, so both sides of
						// the task get the notice.
						SystemMsgSender
								.sendSystemMessage(
										"哎呀。。由于双方对本次直播任务有疑虑，所以我们会暂时冻结本次的赞助资金，并且尽快替双方协调，请耐心等待，另外为了提高协调效率，请在客服联系您的时候，尽可能的提供可以证明的材料，谢谢",
										"", taskId_);
					}
					else
					{
						ToastUtil.show(fragment.getActivity(), "投诉失败");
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
