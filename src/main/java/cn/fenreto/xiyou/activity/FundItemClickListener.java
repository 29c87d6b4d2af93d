/*
 * Opens FundNormalActivity for a tapped fund row. The fund's id, image, title, description, total
 * amount, end time, current count and total count are passed as intent extras, each read from
 * PublishFundActivity's fundList.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FundItemClickListener implements AdapterView.OnItemClickListener {
    final PublishFundActivity activity;

    FundItemClickListener(PublishFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is offset by one, so position 1 maps to fundList index 0; the method
        // expects a position from 1 up to fundList's size.
        Intent intent = new Intent(activity, FundNormalActivity.class);
        intent.putExtra("taskId", activity.fundList.get(position - 1).getTaskID());
        intent.putExtra("taskImage", activity.fundList.get(position - 1).getTaskImage());
        intent.putExtra("taskTitle", activity.fundList.get(position - 1).getTaskTitle());
        intent.putExtra("taskDescribe", activity.fundList.get(position - 1).getTaskDescribe());
        intent.putExtra("taskAmountOfMoneyTotal", activity.fundList.get(position - 1)
                .getTaskAmountOfMoneyTotal());
        intent.putExtra("taskEndTime", activity.fundList.get(position - 1).getEndTime());
        intent.putExtra("taskCurrentNumber", activity.fundList.get(position - 1)
                .getCurrentNumber());
        intent.putExtra("taskTotalNumber", activity.fundList.get(position - 1).getTotalNumber());
        activity.startActivity(intent);
    }
}
