/*
 * Completion callback for the private notice sent after a successful comment. Neither success nor
 * error triggers any action, so the comment flow does not depend on delivery.
 */
package cn.fenreto.xiyou.activity;

import io.rong.imlib.RongIMClient;

class ChatMessageSendCallback extends RongIMClient.SendMessageCallback {
	final CommentPostResponseHandler parentHandler;

	ChatMessageSendCallback(CommentPostResponseHandler handler) {
		parentHandler = handler;
	}

	@Override
	public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
	}

	@Override
	public void onSuccess(Integer messageId) {
	}
}
