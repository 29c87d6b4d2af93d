/*
 * Handles the server reply to removing userId from the blacklist. On state 1 it goes on to remove
 * the same user from the RongIM client's blacklist, and BlackListRemoveCallback then reloads page
 * 1. Any other state shows a failure toast. The loading dialog is dismissed first in both
 * outcomes.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import io.rong.imkit.RongIM;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移除黑名单信息回调
 */
class BlackListRemoveHandler extends AsyncHttpResponseHandler {
    final ManageBlackListActivity activity;
    private final String userId;
    BlackListRemoveHandler(ManageBlackListActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(this.activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        String str = new String(bytes);
        // An empty or "{}" body ends the call with no toast and no reload.
        if (!str.equals("") && !str.equals("{}")) {
            if (AuthErrorHandler.isAuthError(str)) {
                AuthErrorHandler.handleServerError(this.activity, str);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int state = jsonObject.getInt("state");
                    if (state == 1) {
                        RongIM.getInstance().getRongIMClient().removeFromBlacklist(this.userId, new BlackListRemoveCallback(this));
                    } else {
                        ToastUtil.show(this.activity, "操作失败，请稍后重试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
