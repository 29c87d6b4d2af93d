/*
 * Handles the reply to a live-record request. It closes the loading dialog, ignores empty or "{}"
 * bodies and sends auth errors to AuthErrorHandler. Otherwise Gson builds a LiveRecord, which is
 * stored in activity.liveRecord. A transport failure closes the dialog and shows a retry toast.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveRecord;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class LiveRecordHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    LiveRecordHandler(AvActivity avActivity) {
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
        if (StringUtil.isEmpty(strResult) || strResult.equals("{}")) {
            return;
        }
        if (AuthErrorHandler.isAuthError(strResult)) {
            AuthErrorHandler.handleServerError(activity, strResult);
            return;
        }

        Gson gson = new Gson();
        // The handler only stores the record; it updates no view.
        activity.liveRecord = gson.fromJson(strResult, LiveRecord.class);
    }
}
