/*
 * Handles the server reply to accepting a task from an InvestInLargeFragment's list. A failure
 * hides the loading dialog and shows a toast. A success skips empty or auth-error replies; on
 * state 1 it flags the host activity and sends two or three system messages. After any successful
 * parse it resets the fragment to page 1 and reloads its supports.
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
 * @Title:InvestAcceptHandler
 * @Description:我的发布的任务中，点击【接受】按钮后接口返回状态处理
 * 
 * 
 */
class InvestAcceptHandler extends AsyncHttpResponseHandler {

	/**所属{@link InvestInLargeFragment}对象*/
	final InvestInLargeFragment fragment;
	/**愿望标题*/
	private final String wishTitle;
	/**系统消息接收者 id*/
	private final long amount;
	/**用户昵称*/
	private final String userName;

	/**
	 * 构造器
	 * @param fragment
	 * @param wishTitle
	 * @param amount
	 * @param userName
	 */
	InvestAcceptHandler(InvestInLargeFragment fragment, String wishTitle,
			long amount, String userName) {
		// amount is used only as the receiver argument of the first system message below, the one
		// sent to the task proposer.
		this.fragment = fragment;
		this.wishTitle = wishTitle;
		this.amount = amount;
		this.userName = userName;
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
		if (StringUtil.isEmpty(content) || content.equals("{}")) {// 返回值为空
			return;
		}
		if (AuthErrorHandler.isAuthError(content)) {// 校验安全隐患
			AuthErrorHandler.handleServerError(fragment.getActivity(), content);
			return;
		}
		try {
			JSONObject obj = new JSONObject(content);
			// A missing state key throws JSONException, which skips the page reset and reload at
			// the end.
			int state = obj.getInt("state");
			// The casts assume the fragment is attached to an InvestInActivity. The
			// isMoneyEnoughAndWishEnd key must also be present. Otherwise the exception skips the
			// reload after the first two messages have already been sent.
			if (state == 1) {
				((InvestInActivity)fragment.getActivity()).stateChanged = true;
				((InvestInActivity)fragment.getActivity()).hasNewTask = true;
				//系统消息通知提出任务的用户
				SystemMsgSender.sendSystemMessage("【" + AppConfig.currentUser.getNickname() + "】" + "接受了你在 TA 的【" + wishTitle
						+ "】中所提出的任务，快去【个人中心】->【众筹任务】中查看，并且和 TA 沟通！", "", amount);
				//系统消息通知当前用户
				SystemMsgSender.sendSystemMessage("您已经接受了【" + userName + "】 在【" + wishTitle + "】中所提出的任务，快去【个人中心】->【众筹任务】中查看"
						+ "，为了实现愿望，赶紧完成吧！", "", AppConfig.currentUser.getId());
				//众筹成功时提醒完成尚未完成的任务
				if (obj.getInt("isMoneyEnoughAndWishEnd") == 1) {
					SystemMsgSender.sendSystemMessage("恭喜！！众筹成功啦！记得查看【个人中心】->【众筹任务】中是否有未完成的任务，如果有的话要尽快完成哦，才可以获得全部的钱款。", "", AppConfig.currentUser.getId());
				} 
			} 
			// This runs for any parsed state value, so the list is refetched from the first page
			// whether or not state was 1.
			fragment.pageIndex = 1;
			fragment.loadSupports();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
