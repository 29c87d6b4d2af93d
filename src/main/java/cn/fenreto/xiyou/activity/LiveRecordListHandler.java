/*
 * Closes the loading dialog on every reply, then screens out empty or "{}" bodies and auth errors.
 * Gson then parses an ArrayList of LiveRecord through LiveRecordListType and passes it to
 * activity.showLiveRecordChart. On a transport failure it shows a retry toast instead, and the
 * chart is left unchanged.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveRecord;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Loads the list of live records and shows it in the activity's popularity chart.
 */
class LiveRecordListHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    LiveRecordListHandler(AvActivity avActivity) {
        super();
        activity = avActivity;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String strResult = new String(responseBody);
        // An empty reply leaves the chart untouched and shows no message, unlike a transport
        // failure.
        if (StringUtil.isEmpty(strResult) || strResult.equals("{}")) {
            return;
        }
        if (AuthErrorHandler.isAuthError(strResult)) {
            AuthErrorHandler.handleServerError(activity, strResult);
            return;
        }

        Gson gson = new Gson();
        ArrayList<LiveRecord> list;
        // A TypeToken subclass is used because the list's element type is erased at run time. A
        // JSON array of records becomes the list that is passed on.
        list = gson.fromJson(strResult, new LiveRecordListType(this).getType());
        activity.showLiveRecordChart(list);
    }
}
