/*
 * Handles the reply listing the current user's participation in a crowdfunding task, and opens
 * FundJoinedActivity for the first entry. Gson parses the body into CrowdFundingUserGetData
 * records through CrowdFundingUserListTypeToken. Each record supplies the ids, state and raised
 * amount, and its nested CrowdFundingData supplies the task image, title, description, totals, end
 * time and participant counts. An empty or "{}" body and a network failure both end in the network
 * toast.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;

import cn.fenreto.xiyou.data.CrowdFundingData;
import cn.fenreto.xiyou.data.CrowdFundingUserGetData;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * 获取具体个人众筹任务相关信息的回调处理类
 */
class FundJoinHandler2 extends AsyncHttpResponseHandler
{
    final PublishedWishActivity activity;

    FundJoinHandler2(PublishedWishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        // The dialog is dismissed first in both callbacks, whatever the reply holds.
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
                Gson g = new Gson();
                // Unlike the JSONObject handlers nearby, Gson parsing here has no try/catch around
                // it.
                ArrayList<CrowdFundingUserGetData> tempList = g.fromJson(str, new CrowdFundingUserListTypeToken(this).getType());
                //如果调用顺利，展示个人项目
                CrowdFundingUserGetData item = tempList.get(0);
                CrowdFundingData myCrowdFunding = item.getCrowd();
                Intent intent = new Intent(activity, FundJoinedActivity.class);
                // These extra keys must stay in step with what FundJoinedActivity reads back.
                intent.putExtra("crowdFundId", item.getId());
                intent.putExtra("taskState", item.getState());
                intent.putExtra("crowdFundtaskId", item.getTaskID());
                intent.putExtra("taskImage", myCrowdFunding.getTaskImage());
                intent.putExtra("taskTitle", myCrowdFunding.getTaskTitle());
                intent.putExtra("taskDescribe", myCrowdFunding.getTaskDescribe());
                intent.putExtra("taskAmountOfMoneyTotal", myCrowdFunding.getTaskAmountOfMoneyTotal());
                // The raised amount comes from the participation record's sponsor amount, while
                // the total comes from the task itself.
                intent.putExtra("taskAmountOfMoneyRaised", item.getAmountOfMoneySponsor());
                intent.putExtra("taskEndTime", myCrowdFunding.getEndTime());
                intent.putExtra("taskCurrentNumber", myCrowdFunding.getCurrentNumber());
                intent.putExtra("taskTotalNumber", myCrowdFunding.getTotalNumber());
                activity.startActivity(intent);
            }
        } else
        {//未调用成功，弹出提示
            // Here an empty or "{}" reply counts as a failure and shows a toast, where the other
            // handlers stay silent.
            ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
