/*
 * Handles one blacklist page reply for ManageBlackListActivity, whose pageIndex is raised or reset
 * by the pull-to-refresh listener before each load. Both outcomes first hide the loading dialog
 * and end the list's refresh animation. A failure, or an empty page after the first, decrements
 * pageIndex so the next pull-up asks for the same page again. Page 1 replaces blackUsers and later
 * pages append to it.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 加载黑名单信息回调
 */
class BlackListLoadHandler extends AsyncHttpResponseHandler {
    final ManageBlackListActivity activity;
    BlackListLoadHandler(ManageBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        this.activity.listView.onRefreshComplete();
        ToastUtil.show(this.activity, "网络请求失败，请稍后重试！");
        this.activity.pageIndex--;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        this.activity.listView.onRefreshComplete();

        String string = new String(bytes);
        ToastUtil.log(this.activity.TAG, string);
        // An empty body on page 1 means the blacklist is now empty, so stale rows are cleared. On
        // page 3, for example, an empty body drops pageIndex back to 2.
        if (string.equals("") || string.equals("{}")) {
            if (this.activity.pageIndex == 1) {
                this.activity.blackUsers.clear();
                this.activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(this.activity, "没有更多啦~");
                this.activity.pageIndex--;
            }
        } else if (AuthErrorHandler.isAuthError(string)) {
            AuthErrorHandler.handleServerError(this.activity, string);
        } else {
            Gson gson = new Gson();
            // The type comes from BlackListTypeToken, so Gson builds a list of UserData objects
            // rather than generic maps.
            ArrayList<UserData> userDataList = gson.fromJson(string, new BlackListTypeToken(this).getType());
            if (this.activity.pageIndex == 1) {
                this.activity.blackUsers.clear();
            }

            this.activity.blackUsers.addAll(userDataList);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
