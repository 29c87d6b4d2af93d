/*
 * Opens FundJoinedActivity for a tapped history row. It copies the record's id, task id, state and
 * sponsored amount, plus the task fields of its nested CrowdFundingData, into intent extras.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fenreto.xiyou.data.CrowdFundingData;
import cn.fenreto.xiyou.data.CrowdFundingUserGetData;

class HistoryFundItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryFundsActivity activity;

    HistoryFundItemClickListener(HistoryFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, FundJoinedActivity.class);
        // List positions run one ahead of historyList: the row at position 1 reads element 0.
        CrowdFundingData crowdFundingData = activity.historyList.get(position - 1).getCrowd();
        intent.putExtra("crowdFundId", activity.historyList.get(position - 1).getId());
        intent.putExtra("crowdFundtaskId", activity.historyList.get(position - 1).getTaskID());
        intent.putExtra("taskState", activity.historyList.get(position -1).getState());
        intent.putExtra("taskImage", crowdFundingData.getTaskImage());
        intent.putExtra("taskTitle", crowdFundingData.getTaskTitle());
        intent.putExtra("taskDescribe", crowdFundingData.getTaskDescribe());
        intent.putExtra("taskAmountOfMoneyTotal", crowdFundingData.getTaskAmountOfMoneyTotal());
        // The raised amount comes from the record's sponsor amount, not from the crowd-funding
        // data.
        intent.putExtra("taskAmountOfMoneyRaised", activity.historyList.get(position - 1).getAmountOfMoneySponsor());
        intent.putExtra("taskEndTime", crowdFundingData.getEndTime());
        intent.putExtra("taskCurrentNumber", crowdFundingData.getCurrentNumber());
        intent.putExtra("taskTotalNumber", crowdFundingData.getTotalNumber());
        activity.startActivity(intent);
    }
}
