/*
 * Handles the server reply to deleting the record recordId. State 1 logs success and calls
 * deleteVideo with the same id, other states log failure, and an empty or "{}" body shows the
 * no-records toast. The loading dialog is dismissed first, and the list's refresh is ended last on
 * every success path, auth errors included. A network failure ends with a toast and leaves the
 * refresh state alone.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除录像回调
 */
class VideoRecordDeleteHandler extends AsyncHttpResponseHandler {
    final ManageVideoRecordsActivity activity;
    private final String recordId;
    VideoRecordDeleteHandler(ManageVideoRecordsActivity activity, String recordId) {
        this.activity = activity;
        this.recordId = recordId;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(this.activity, "网络请求失败，请稍后重试！");
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        String str = new String(bytes);
        if (!str.equals("") && !str.equals("{}")) {
            if (AuthErrorHandler.isAuthError(str)) {
                AuthErrorHandler.handleServerError(this.activity, str);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int state = jsonObject.getInt("state");
                    if (state == 1) {
                        ToastUtil.log(this.activity.tag, "删除成功！");
                        // recordId is the one bound at construction, so each delete request needs
                        // its own handler.
                        this.activity.deleteVideo(recordId);
                    } else {
                        ToastUtil.log(this.activity.tag, "删除失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtil.show(this.activity, "还没有可以管理的记录呢，快去直播创造点吧~");
        }

        this.activity.recordsList.onRefreshComplete();
    }
}
