/*
 * Handles the login reply during account setup. A state of 1 stores the user id and token in
 * AppConfig, and saves them along with passwordState to preferences. It then either fetches user
 * info or, when an "rytoken" value is already stored, connects to IM with it. Any other state or a
 * parse error dismisses the loading dialog and shows a failure toast. A network failure only
 * dismisses the dialog, with no toast.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class InitAccountLoginHandler extends AsyncHttpResponseHandler {
    final InitAccountActivity activity;

    InitAccountLoginHandler(InitAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        JSONObject json;

        try {
            json = new JSONObject(response);
            // Any state other than 1 closes the loading dialog and tells the user.
            if (json.getInt("state") == 1) {
                // AppConfig is filled before preferences are written, and the preference writes
                // reuse these AppConfig values.
                AppConfig.currentUserId = json.getString("userID");
                AppConfig.currentToken = json.getString("EntrySecret");
                PrefsUtil.putUserId(this.activity.preferences, AppConfig.currentUserId);
                PrefsUtil.putString2(this.activity.preferences, "passwordState", json.getString("passwordState"));
                PrefsUtil.putString2(activity.preferences, "entrySecret", AppConfig.currentToken);

                // A null or empty stored "rytoken" sends the flow through fetchUserInfo. Otherwise
                // the stored value is put into AppConfig.currentNickname and passed to connectIm,
                // skipping the fetch.
                if (PrefsUtil.getString(this.activity.preferences, "rytoken") == null || PrefsUtil.getString(this.activity.preferences, "rytoken").equals("")) {
                    activity.fetchUserInfo(AppConfig.currentUserId);
                } else {
                    AppConfig.currentNickname = PrefsUtil.getString(this.activity.preferences, "rytoken");
                    activity.connectIm(AppConfig.currentNickname);
                }
            } else {
                LoadingDialogUtil.dismiss();
                ToastUtil.show(activity, "注册失败，请稍后重试！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoadingDialogUtil.dismiss();
            ToastUtil.show(activity, "注册失败，请稍后重试！");
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
    }
}
