/*
 * Receives the RongIM result of removing one user from the client blacklist after the server has
 * already confirmed the removal. Success reloads the list from page 1, and an error only shows a
 * toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.ToastUtil;

import io.rong.imlib.RongIMClient;

/**
 * 移除单个黑名单回调
 */
class BlackListRemoveCallback extends RongIMClient.OperationCallback {
    final BlackListRemoveHandler outerHandler;
    BlackListRemoveCallback(BlackListRemoveHandler outerHandler) {
        this.outerHandler = outerHandler;
    }

    @Override
    public void onSuccess() {
        this.outerHandler.activity.pageIndex = 1;
        this.outerHandler.activity.loadBlackList();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(this.outerHandler.activity, "操作失败，请稍后重试！");
    }
}
