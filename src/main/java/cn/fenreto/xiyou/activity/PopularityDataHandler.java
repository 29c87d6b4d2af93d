/*
 * Turns the server's list of live records into PersonalPopularityActivity's record list, trend
 * label and chart. Gson parses the body into LiveRecord objects. The full list is appended to the
 * adapter's data, while a reversed copy without the first record feeds the trend and the chart.
 * Auth errors go to AuthErrorHandler, and an empty or "{}" body shows a no-data toast.
 */
package cn.fenreto.xiyou.activity;

import android.graphics.Color;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.LiveRecord;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class PopularityDataHandler extends AsyncHttpResponseHandler {

    final PersonalPopularityActivity activity;

    PopularityDataHandler(PersonalPopularityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String result = new String(responseBody);
        ToastUtil.log(activity.tag, result);
        if (!StringUtil.isEmpty(result) && !result.equals("{}")) {
            if (!AuthErrorHandler.isAuthError(result)) {
                Gson gson = new Gson();
                ArrayList<LiveRecord> recordList = gson.fromJson(result, new
                        PopularityRecordTypeToken(this).getType());
                // reversed copy of the records, without the first entry
                ArrayList<LiveRecord> records = new ArrayList<>();
                for (int i = recordList.size() - 1; i > 0; i--) {
                    records.add(recordList.get(i));
                }
                activity.records.addAll(recordList);
                activity.adapter.notifyDataSetChanged();
                // A trend needs two chart points, so a reply of fewer than three records stops
                // after the list update.
                if (records.size() < 2) {
                    return;
                }

                double[] nums = new double[records.size()];
                // Each value is the gift amount times ten. maxNum ends as the largest of them and
                // goes to buildRenderer along with the point count.
                double maxNum = records.get(0).getGiftAmount() * 10;
                for (int i = 0; i < records.size(); i++) {
                    nums[i] = records.get(i).getGiftAmount() * 10;
                    if (nums[i] > maxNum) {
                        maxNum = nums[i];
                    }
                }

                ToastUtil.log(activity.tag, "maxNum" + maxNum);
                double pt = 0;
                // nums[0] comes from the reply's last record and nums[1] from the one before it.
                // Their difference is taken relative to nums[1], to nums[0] when nums[1] is 0, or
                // left 0 when both are 0. Example: amounts 3 and 2 give 30 and 20, so pt is 10 /
                // 20 = 0.5, shown as 50.0.
                if (nums[1] != 0) {
                    pt = Math.abs(nums[0] - nums[1]) / nums[1];
                } else if (nums[0] != 0) {
                    pt = Math.abs(nums[0] - nums[1]) / nums[0];
                }
                String ss = String.format("%.1f", pt * 100);
                // Equal values count as a rise, so two zeros show an upward 0.0%.
                if (nums[0] >= nums[1]) {
                    activity.trendImage.setImageResource(R.drawable.popularity_up_icon);
                    activity.trendText.setTextColor(activity.getResources().getColor(R.color
                            .main_red_orange));
                    activity.trendText.setText("人气走势:上升" + ss + "%");
                } else {
                    activity.trendImage.setImageResource(R.drawable.popularity_down_icon);
                    activity.trendText.setTextColor(Color.parseColor("#26dc51"));
                    activity.trendText.setText("人气走势:下降" + ss + "%");
                }

                activity.drawChart(activity.buildRenderer(records.size(),
                        maxNum), nums);
            } else {
                AuthErrorHandler.handleServerError(activity, result);
            }
        } else {
            ToastUtil.show(activity, "暂无数据~");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
