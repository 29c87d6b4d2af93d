/*
 * Finishes a blacklist add in the IM client. On success it sets the activity's relation state to
 * -1 and relabels the button as un-blacklist; on error it only shows a retry toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class BlacklistAddCallback extends RongIMClient.OperationCallback {
    final BlacklistAddHandler handler;

    BlacklistAddCallback(BlacklistAddHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(handler.activity, "操作失败，请稍后重试！");
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(handler.activity, "已将对方拉入黑名单中");
        // -1 marks the blacklisted state; BlacklistRemoveCallback sets it back to 0.
        handler.activity.blockState = -1;
        handler.activity.blackOrFocusText.setText("取消拉黑");
    }
}
