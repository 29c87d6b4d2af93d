/*
 * Logs a delete result and, when the reply's code is 0, reloads the records through loadRecords.
 * Any other code, a body that is not JSON or lacks code, and a failed request produce only log
 * output or nothing. No loading dialog or refresh state is touched.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除结果回调
 */
class VideoRecordDeleteResultHandler extends AsyncHttpResponseHandler {
    final ManageVideoRecordsActivity activity;
    VideoRecordDeleteResultHandler(ManageVideoRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        ToastUtil.log(this.activity.tag ,str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                ToastUtil.log(this.activity.tag, "删除成功！");
                this.activity.loadRecords();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
