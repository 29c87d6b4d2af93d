/*
 * Loads pages of tasks into InvestmentActivity, paired with InvestmentRefreshListener, which
 * increments pageIndex before each load. Page 1 replaces the list and later pages append. An empty
 * reply on page 1 clears the list and shows the no-records toast. On later pages it shows "no
 * more" and steps pageIndex back. A network failure always steps pageIndex back.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.TaskData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class InvestmentListResponseHandler extends AsyncHttpResponseHandler {
    final InvestmentActivity activity;

    InvestmentListResponseHandler(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        activity.listView.onRefreshComplete();
        String response = new String(bytes);

        // Emptiness is checked before the auth-error test, so an empty reply never reaches
        // AuthErrorHandler.
        if(StringUtil.isEmpty(response) || response.equals("{}")) {
            if(activity.pageIndex == 1) {
                activity.tasks.clear();
                activity.adapter.notifyDataSetChanged();
                ToastUtil.show(activity, "还没有任何记录哟~");
            } else {
                ToastUtil.show(activity, "没有更多啦~");
                // This undoes the increment made by the refresh listener: a pull from page 2 asks
                // for page 3, and an empty reply returns pageIndex to 2.
                activity.pageIndex -= 1;
            }
        } else {
            if(AuthErrorHandler.isAuthError(response)){
                AuthErrorHandler.handleServerError(this.activity,response);
            } else {
                ArrayList<TaskData> temp = new Gson().fromJson(response, new TaskListTypeToken(this).getType());
                // As in the empty branch, page 1 means a fresh list, so stale rows are dropped
                // before the new ones are added.
                if(activity.pageIndex == 1) {
                    activity.tasks.clear();
                }
                activity.tasks.addAll(temp);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        activity.pageIndex -= 1;
        activity.listView.onRefreshComplete();
    }
}
