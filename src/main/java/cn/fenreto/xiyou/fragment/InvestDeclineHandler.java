/*
 * Handles the server reply to declining a support from an InvestInLargeFragment. A failure hides
 * the loading dialog and toasts. A non-empty, non-auth-error reply first reloads the fragment from
 * page 1. Then state 1 flags the host InvestInActivity, toasts and messages the supporter id;
 * state 0 does nothing, and any other state toasts an error.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.activity.InvestInActivity;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.SystemMsgSender;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import api.AppConfig;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title:InvestDeclineHandler
 * @Description:我的发布的任务中，点击【拒绝】按钮后接口返回处理
 * 
 * 
 */
class InvestDeclineHandler extends AsyncHttpResponseHandler {

	/**所属{@link InvestInLargeFragment}对象*/
	final InvestInLargeFragment fragment;
	/**系统消息接收者 id*/
	private final long supportId;

	/**
	 * 构造器
	 * @param fragment
	 * @param supportId
	 */
	InvestDeclineHandler(InvestInLargeFragment fragment, long supportId) {
		this.fragment = fragment;
		this.supportId = supportId;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(fragment.getActivity(), "网络请求失败，请稍后重试！");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		String content = new String(responseBody);
		// The raw reply is logged before the empty check, so empty bodies also appear in the log.
		ToastUtil.log(fragment.TAG, content);
		if (StringUtil.isEmpty(content) || content.equals("{}")) {// 返回值为空
			return;
		}
		if (AuthErrorHandler.isAuthError(content)) {// 校验安全隐患
			AuthErrorHandler.handleServerError(fragment.getActivity(), content);
			return;
		}
		// The reload runs before parsing, so the list refreshes even when the reply is not valid
		// JSON or lacks a state key.
		fragment.pageIndex = 1;
		fragment.loadSupports();
		int state;
		try {
			JSONObject obj = new JSONObject(content);
			state = obj.getInt("state");
			if (state == 1) {
				((InvestInActivity)fragment.getActivity()).stateChanged = true;
				ToastUtil.show(fragment.getActivity(), "您已经拒绝该赞助啦~");
				SystemMsgSender.sendSystemMessage("【" + AppConfig.currentUser.getNickname() + "】"
						+ "高冷的拒绝了你提出的直播任务，钱款已经退回给你了，建议你提出一些合理的任务，对方会比较容易接受哦！", "", supportId);
			} else if (state == 0) {
				//do nothing ...
			} else {
				ToastUtil.show(fragment.getActivity(), "拒绝该赞助失败，请稍后重试！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
