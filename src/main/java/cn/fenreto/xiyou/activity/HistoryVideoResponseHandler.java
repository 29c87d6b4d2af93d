/*
 * Fills HistoryVideoRecordsActivity.records from a server reply. On each non-empty, non-auth-error
 * success the list is cleared and refilled, so each reply replaces the list rather than adding to
 * it. "" or "{}" only shows a toast that there are no recordings yet. The pull-to-refresh spinner
 * is stopped on both success and failure.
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

class HistoryVideoResponseHandler extends AsyncHttpResponseHandler {
    final HistoryVideoRecordsActivity activity;

    HistoryVideoResponseHandler(HistoryVideoRecordsActivity activity) {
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
                // The clear happens before parsing, so the list is emptied even when the reply
                // later fails to parse.
                activity.records.clear();
                ArrayList<LiveRecordData> temp = gson.fromJson(response, new LiveRecordListTypeToken(this).getType());
                activity.records.addAll(temp);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(activity, "TA还没有值得回顾的呢，快去喊TA来直播吧~");
        }
        // Runs after every success branch, including auth errors.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
        activity.listView.onRefreshComplete();
    }
}
