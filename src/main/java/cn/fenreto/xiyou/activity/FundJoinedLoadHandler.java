/*
 * Handles one page of the list of people who joined a fund. It ends the pull-to-refresh state,
 * then parses a non-empty page with Gson and adds its records to fundPeople, clearing the list
 * first when pageIndex is 1 or less. An empty or "{}" body means there is no more data, so
 * pageIndex is stepped back.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CrowdFundingJoinRecordData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class FundJoinedLoadHandler extends AsyncHttpResponseHandler {
    final FundJoinedActivity activity;

    FundJoinedLoadHandler(FundJoinedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] resp) {
        LoadingDialogUtil.dismiss();
        activity.peopleListView.onRefreshComplete();
        String response = new String(resp);
        ToastUtil.log(activity.tag, response);
        if (response.equals("{}") || response.equals("")) {
            activity.peopleListView.onRefreshComplete();
            // Only after page 1 does an empty reply mean the end of the list. For example,
            // pageIndex 3 returning "{}" shows the toast and drops back to 2, so the next pull
            // asks for page 3 again.
            if (activity.pageIndex > 1) {
                ToastUtil.show(activity, "没有更多啦~");
            }
            // Undoes the increment FundJoinedRefreshListener made before the request.
            activity.pageIndex--;
        } else {
            if (AuthErrorHandler.isAuthError(response)) AuthErrorHandler.handleServerError(activity, response);
            else {
                Gson gson = new Gson();
                ArrayList<CrowdFundingJoinRecordData> fundPeopleList = gson.fromJson(
                        response, new FundJoinedListType(this).getType());
                //加载完毕后，将新的数据到数据集
                if (activity.pageIndex <= 1) {
                    activity.fundPeople.clear();
                }
                activity.fundPeople.addAll(fundPeopleList);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        activity.peopleListView.onRefreshComplete();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
