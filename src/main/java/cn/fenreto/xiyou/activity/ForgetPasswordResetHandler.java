/*
 * Handles the password-reset reply after closing the loading dialog. A "state" of 1 shows a
 * success toast and closes the screen with a slide-down animation; any other state shows a failure
 * toast. A body that is not JSON or lacks "state" also gives the failure toast, while an empty or
 * "{}" body shows nothing.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordResetHandler extends AsyncHttpResponseHandler {
    final ForgetPasswordActivity activity;

    ForgetPasswordResetHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] resp) {
        LoadingDialogUtil.dismiss();
        String response = new String(resp);
        if (response.equals("") || response.equals("{}")) {
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("state") == 1) {
                    ToastUtil.show(activity, "密码修改成功，返回登录");
                    activity.finish();
                    // overridePendingTransition is called right after finish so these animations
                    // replace the default exit animation.
                    activity.overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_bottom);
                } else {
                    ToastUtil.show(activity, "密码修改失败，请稍后重试！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show(activity, "密码修改失败，请稍后重试！");
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
