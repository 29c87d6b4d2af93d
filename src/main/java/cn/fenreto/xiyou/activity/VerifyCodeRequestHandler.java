/*
 * First step of the forgot-password code flow: the reply tells whether the phone number is known.
 * A "state" of 0, an empty body or a parse error resets the code button. Any other state goes on
 * to fetchSmsCode with the stored number.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeRequestHandler extends AsyncHttpResponseHandler {
    final ForgetPasswordActivity activity;
    /**
     * Kept so that the follow-up fetch goes to the same number this request checked.
     */
    private final String phone;

    VerifyCodeRequestHandler(ForgetPasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;

    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] resp) {
        String response = new String(resp);
        if (response.equals("") || response.equals("{}")) {
            resetCodeButton();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only 0 means the number is unknown; any other integer continues to the fetch.
                if (jsonObject.getInt("state") == 0) {
                    ToastUtil.show(activity, "该号码不存在");
                    resetCodeButton();
                } else {
                    activity.fetchSmsCode(phone);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                resetCodeButton();
            }

        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A network failure only closes the dialog; the countdown and the disabled button are not
        // reset here.
        LoadingDialogUtil.dismiss();
    }

    /**
     * Undoes the button's countdown state: it stops the timer, restores the label and background,
     * and makes the button clickable again.
     */
    private void resetCodeButton() {
        LoadingDialogUtil.dismiss();
        activity.countDownTimer.cancel();
        activity.getSmsCodeBtn.setText("获取验证码");
        activity.getSmsCodeBtn.setBackgroundResource(R.drawable.login_btn_bg);
        activity.getSmsCodeBtn.setClickable(true);
    }
}
