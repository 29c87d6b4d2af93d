/*
 * Fills the comment list of WishUpdateActivity one page at a time, using the activity's pageIndex.
 * Page 1 replaces the list and later pages append to it. WishUpdateRefreshListener sets pageIndex
 * before each load, and this handler ends the pull-to-refresh animation on the failure, empty and
 * data paths.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CommentData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class WishUpdateListHandler extends AsyncHttpResponseHandler {
    final WishUpdateActivity activity;

    WishUpdateListHandler(WishUpdateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        // Undoes a pull-up's increment, e.g. a failed load of page 3 returns pageIndex to 2 so the
        // next pull-up asks for page 3 again; page 1 is never lowered.
        if (activity.pageIndex > 1) activity.pageIndex--;
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String response = new String(responseBody);
        // An empty reply on page 1 empties the list; on later pages the rows already loaded stay.
        if (response.equals("") || response.equals("{}")) {
            if (activity.pageIndex == 1) {
                activity.comments.clear();
            }
            activity.commentAdapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
        } else {
            if (AuthErrorHandler.isAuthError(response)) {
                AuthErrorHandler.handleServerError(activity, response);
            } else {
                Gson gson = new Gson();
                // CommentListTypeToken3 supplies the generic ArrayList<CommentData> type that Gson
                // needs, since a plain class literal would lose the element type.
                ArrayList<CommentData> data = gson.fromJson(response, new CommentListTypeToken3(this).getType());
                // Clearing happens only after parsing, so the old rows stay visible while the new
                // page is being read.
                if (activity.pageIndex == 1) {
                    activity.comments.clear();
                }
                activity.comments.addAll(data);
                activity.commentAdapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
            }
        }
    }
}
