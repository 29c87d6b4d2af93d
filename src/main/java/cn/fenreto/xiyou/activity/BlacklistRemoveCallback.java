/*
 * Finishes a blacklist removal in the IM client. On success it sets the activity's relation state
 * to 0 and relabels the button as blacklist; on error it only shows a retry toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class BlacklistRemoveCallback extends RongIMClient.OperationCallback {
    final BlacklistRemoveHandler handler;

    BlacklistRemoveCallback(BlacklistRemoveHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(handler.activity, "操作失败，请稍后重试！");
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(handler.activity, "已取消拉黑");
        // 0 is also the value UnfollowHandler sets, so after removal the user is neither
        // blacklisted nor followed.
        handler.activity.blockState = 0;
        handler.activity.blackOrFocusText.setText("拉黑");
    }
}
