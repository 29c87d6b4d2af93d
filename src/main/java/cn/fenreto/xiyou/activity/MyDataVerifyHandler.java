/*
 * Reads a user object with verified, id and verified_reason fields to verify the account. A
 * verified user's id and verified_reason are passed to updateProfile with 1, while an unverified
 * user gets a toast. Unparseable JSON shows a failure toast. No empty-body or auth-error check is
 * made before parsing.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证处理回调
 */
class MyDataVerifyHandler extends AsyncHttpResponseHandler {
    final MyDataActivity activity;
    MyDataVerifyHandler(MyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LoadingDialogUtil.dismiss();

        String str = new String(bytes);
        try {
            JSONObject jsonObject = new JSONObject(str);
            // getBoolean throws if verified is missing, so such a reply goes to the catch block
            // and its failure toast.
            boolean verified = jsonObject.getBoolean("verified");
            if (verified) {
                // Read as a long and sent as a string, so 5610932847 becomes "5610932847".
                long liveState = jsonObject.getLong("id");
                String conversation = jsonObject.getString("verified_reason");

                this.activity.updateProfile(liveState + "", 1, conversation);
            } else {
                ToastUtil.show(this.activity, "现只接受微博加V用户进行验证哦~");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this.activity, "验证失败，请稍后重试");
        }
    }
}
