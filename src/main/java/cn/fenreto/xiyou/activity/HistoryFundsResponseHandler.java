/*
 * Loads one page of crowd-funding history into HistoryFundsActivity. New rows are always appended
 * to historyList and never cleared, so each page adds to what is already shown. A reply of "" or
 * "{}" counts as the end of the data and steps pageIndex back by one. Auth-error replies go to
 * AuthErrorHandler, and the list is left untouched.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CrowdFundingUserGetData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class HistoryFundsResponseHandler extends AsyncHttpResponseHandler {
    final HistoryFundsActivity activity;

    HistoryFundsResponseHandler(HistoryFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        activity.listView.onRefreshComplete();
        String response = new String(bytes);
        // The "no more" toast shows only past page 1, but pageIndex is decremented in every empty
        // case. So an empty first page moves it from 1 to 0.
        if (!response.equals("{}") && !response.equals("")) {
            if(AuthErrorHandler.isAuthError(response)){
                AuthErrorHandler.handleServerError(this.activity,response);
            } else {
                Gson gson = new Gson();
                ArrayList<CrowdFundingUserGetData> temp = gson.fromJson(response, new CrowdFundingUserTypeToken(this).getType());
                // Rows are appended, not replaced; a reply for page 3 adds to the rows from pages
                // 1 and 2.
                activity.historyList.addAll(temp);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            if (activity.pageIndex > 1) {
                ToastUtil.show(activity, "没有更多啦~");
            }
            activity.pageIndex -= 1;
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // pageIndex is rolled back on failure so the same page is requested again.
        LoadingDialogUtil.dismiss();
        activity.listView.onRefreshComplete();
        activity.pageIndex -= 1;
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
