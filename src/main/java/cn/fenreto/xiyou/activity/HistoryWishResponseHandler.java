/*
 * Loads pages of wishes for HistoryWishesActivity. Page 1 replaces the list and later pages are
 * appended. An empty reply ("" or "{}") shows a toast and steps pageIndex back only while it is
 * above 1. A network failure steps it back with no lower bound. Auth-error replies go to
 * AuthErrorHandler without touching the list.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class HistoryWishResponseHandler extends AsyncHttpResponseHandler {
    final HistoryWishesActivity activity;

    HistoryWishResponseHandler(HistoryWishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        String response = new String(bytes);

        if (!response.equals("") && !response.equals("{}")) {
            if(AuthErrorHandler.isAuthError(response)){
                AuthErrorHandler.handleServerError(this.activity,response);
            } else {
                Gson gson = new Gson();
                ArrayList<WishesData> temp = gson.fromJson(response, new WishListTypeToken(this).getType());
                // Page 1 clears first, so a refresh back to page 1 shows only the new rows; page 2
                // or later keeps the rows already shown.
                if (activity.pageIndex == 1) {
                    activity.wishes.clear();
                }
                activity.wishes.addAll(temp);
                activity.historyAdapter.notifyDataSetChanged();
                // Not called on auth errors.
                activity.historyListView.onRefreshComplete();
            }
        } else {
            ToastUtil.show(activity, "没有更多了！");
            activity.historyListView.onRefreshComplete();
            // The guard keeps pageIndex at 1 or more here: an empty page 1 stays 1, while an empty
            // page 3 drops back to 2.
            if (activity.pageIndex > 1) activity.pageIndex -= 1;
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        activity.historyListView.onRefreshComplete();
        // Unlike the empty branch, this has no lower bound, so a failure on page 1 leaves
        // pageIndex at 0.
        activity.pageIndex -= 1;
    }
}
