/*
 * Loads one page of tasks into TasksActivity. Gson parses the body into TaskData items; page 1
 * replaces the list, later pages are appended, and the adapter redraws. Empty replies and network
 * failures undo the page step made by TasksRefreshListener.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

import cn.fenreto.xiyou.data.TaskData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

class TasksListResponseHandler extends AsyncHttpResponseHandler {
    final TasksActivity activity;

    TasksListResponseHandler(TasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        LoadingDialogUtil.dismiss();
        // Called first, so the pull-to-refresh indicator stops on every success reply, including
        // empty ones and auth errors.
        activity.tasksListView.onRefreshComplete();// 刷新完毕
        String reg = new String(binaryData);
        if (!StringUtil.isEmpty(reg) && !reg.equals("{}")) {
            if (AuthErrorHandler.isAuthError(reg)) {
                AuthErrorHandler.handleServerError(activity, reg);
            } else {
                Gson gson = new Gson();
                ArrayList<TaskData> wishes;
                wishes = gson.fromJson(reg, new TaskListType(this).getType());
                // Page 1 is a fresh load, so old rows are dropped and stateChanged is set before
                // the new rows go in.
                if (activity.pageIndex == 1) {
                    activity.tasks.clear();
                    activity.stateChanged = true;

                }
                activity.tasks.addAll(wishes);
                activity.taskAdapter.notifyDataSetChanged();
            }

        } else {
            if (activity.pageIndex == 1) {
                activity.tasks.clear();
                activity.taskAdapter.notifyDataSetChanged();
                ToastUtil.show(activity, "没有任何记录哟~");
            } else {
                ToastUtil.show(activity, "没有更多啦~");
                // Undoes the listener's increment: with pageIndex at 3, a pull asks for 4, an
                // empty reply sets it back to 3, and the next pull asks for 4 again.
                activity.pageIndex--;
            }
        }


    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        // This is the same rollback as for an empty page, so a retry requests the page that
        // failed.
        activity.pageIndex--;
        activity.tasksListView.onRefreshComplete();
    }
}
