/*
 * Handles one page of the crowdfunding task list for PublishFundActivity. Gson parses the items
 * through CrowdFundingListTypeToken, appends them to fundList and notifies the adapter. An empty
 * or "{}" page is taken as the end of the data: pageIndex is decremented, and a "no more" toast is
 * shown only past the first page.
 */
package cn.fenreto.xiyou.activity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

import cn.fenreto.xiyou.data.CrowdFundingData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * 获取发布众筹任务列表HTTP请求的回调处理类
 */
class PublishFundListHandler extends AsyncHttpResponseHandler
{
    final PublishFundActivity activity;

    PublishFundListHandler(PublishFundActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        // Dismissed before parsing, so the dialog closes even when the page turns out empty.
        LoadingDialogUtil.dismiss();
        String str = new String(responseBody);
        ToastUtil.log(activity.tag, str);
        if (!str.equals("{}") && !str.equals(""))
        {

            // 若获取的数据存在，尝试解析登录信息
            if (AuthErrorHandler.isAuthError(str))
            {
                AuthErrorHandler.handleServerError(activity, str);
            } else
            {
                // 解析数据
                Gson g = new Gson();
                ArrayList<CrowdFundingData> tempList = g.fromJson(str, new CrowdFundingListTypeToken(this).getType());
                // Items are appended rather than replaced, so fundList builds up across successive
                // pages.
                activity.fundList.addAll(tempList);
                activity.adapter.notifyDataSetChanged();
            }
        } else
        {
            // 无更多数据
            activity.pageIndex--;
            // For example, with pageIndex at 3 an empty page makes it 2, which is above 1, so
            // hasMore is set true and the toast shows. With pageIndex at 2 it drops to 1 and
            // nothing is shown.
            if (activity.pageIndex > 1)
            {
                activity.hasMore = true;
                ToastUtil.show(activity, "没有更多啦~");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
