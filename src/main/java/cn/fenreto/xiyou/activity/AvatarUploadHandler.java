/*
 * Handles the avatar upload reply for the account setup screen. On success the "src" value from
 * the JSON reply is stored as activity.avatarUrl. On any result the loading dialog is dismissed
 * and a toast is shown.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadHandler extends AsyncHttpResponseHandler {
    final InitAccountActivity activity;

    AvatarUploadHandler(InitAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();
        String response = new String(bytes);
        JSONObject json;

        try {
            json = new JSONObject(response);
            // If "src" is absent, getString throws JSONException, which lands in the catch below
            // and shows the failure toast instead.
            if (json.getString("src") != null) {
                activity.avatarUrl = json.getString("src");
                ToastUtil.show(activity, "头像上传成功！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "头像上传失败，请稍后重试");
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试");
    }
}
