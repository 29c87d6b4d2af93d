/*
 * Loads the full list of LiveRecordData for ManageVideoRecordsActivity, replaces the records list
 * with it, then notifies the adapter. An empty or "{}" body also clears the list and shows a
 * no-records toast, while auth errors leave the list as it was. There is no paging: each load
 * replaces everything.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveRecordData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 加载录像列表回调
 */
class VideoRecordListHandler extends AsyncHttpResponseHandler {
    final ManageVideoRecordsActivity activity;
    VideoRecordListHandler(ManageVideoRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A failure keeps the old rows and only stops the refresh indicator.
        LoadingDialogUtil.dismiss();
        ToastUtil.show(this.activity, "网络请求失败，请稍后重试！");
        this.activity.recordsList.onRefreshComplete();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        String str = new String(bytes);
        if (!str.equals("") && !str.equals("{}")) {
            if (AuthErrorHandler.isAuthError(str)) {
                AuthErrorHandler.handleServerError(this.activity, str);
            } else {
                Gson gson = new Gson();
                // Cleared before the new data is added, so repeated refreshes never duplicate
                // rows.
                this.activity.records.clear();
                ArrayList<LiveRecordData> data = gson.fromJson(str, new VideoRecordListTypeToken(this).getType());
                this.activity.records.addAll(data);
                this.activity.adapter.notifyDataSetChanged();
            }
        } else {
            this.activity.records.clear();
            this.activity.adapter.notifyDataSetChanged();
            ToastUtil.show(this.activity, "还没有可以管理的记录呢，快去直播创造点吧~");
        }

        // Runs on every success path, including auth errors and empty bodies; onFailure
        // also calls it.
        this.activity.recordsList.onRefreshComplete();
    }
}
