/*
 * Lets a user reset a forgotten password using a phone number, an SMS code and a new password.
 * Tapping the code button checks the network and the number, starts a 60-second countdown that
 * locks the button, and sends the number to the mobile-existence endpoint with a
 * VerifyCodeRequestHandler. The confirm button then checks the inputs in a fixed order against
 * receivedCode and, if all pass, posts the encrypted new password. receivedCode is only read in
 * this class, so confirm can succeed only after something outside the class fills it in.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PasswordEncryptUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;
import cn.fenreto.xiyou.util.NetworkUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

/**
 * 
 * Title : ForgetPasswordActivity
 * Description : 忘记密码的界面
 */
public class ForgetPasswordActivity extends Activity implements View.OnClickListener {
    /** 获取验证码的按钮 */
    Button getSmsCodeBtn;
    /** 确认按钮 */
    private Button confirmBtn;

    /** 输入框 */
    private EditText mobileEdit;
    private EditText passwordEdit;
    private EditText codeEdit;

    /** 获取验证码计时器 */
    CodeCountDownTimer countDownTimer;

    /** 输入的手机号 */
    private String mobile;
    /** 返回区域 */
    private RelativeLayout backLayout;
    /** 接收到的验证码 */
    String receivedCode;
    /** 密码 */
    private String password;
    /** 输入框的验证码 */
    private String inputCode;

    /**
     * Title : ForgetPasswordActivity.java
     * Description : 获取验证码APP方的计时器
     * 
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 倒计时完成时被调用.
         * 
         * @return 返回类型：void
         */
        @Override
        public void onFinish() {
            // Runs when the 60 seconds run out and undoes what each onTick set, so the button can
            // be tapped again.
            getSmsCodeBtn.setText("获取验证码");
            getSmsCodeBtn.setClickable(true);
        }

        /**
         * 倒计时过程中被调用.
         * 
         * @param millisUntilFinished 剩余毫秒数
         * @return 返回类型：void
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick, so the button stays disabled for the whole
            // countdown. Integer division drops the remainder, so 59999 ms remaining shows as
            // (59).
            getSmsCodeBtn.setClickable(false);
            getSmsCodeBtn.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }

    }

    /**
     * 初始化控件
     * 
     * @return 返回类型：void
     */
    private void initViews() {
        // 获取验证码
        getSmsCodeBtn = (Button) findViewById(R.id.register_get_sms_code);
        getSmsCodeBtn.setOnClickListener(this);

        // 确认
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);

        backLayout = (RelativeLayout) findViewById(R.id.forget_pw_back_rl);
        backLayout.setOnClickListener(this);
        // 账号
        mobileEdit = (EditText) findViewById(R.id.fp_name_et);
        // 密码
        passwordEdit = (EditText) findViewById(R.id.fp_pw_et);
        // 验证码
        codeEdit = (EditText) findViewById(R.id.fp_code_et);

        // The timer lasts sixty seconds in total and ticks once a second. It is created once here
        // and restarted by start() on each code request.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1 * 1000);
    }

    /**
     * 检查手机号并请求验证码
     * 
     * @param mobile
     */
    private void checkMobileExists(String mobile) {

        // This loading dialog is not dismissed anywhere in this class.
        LoadingDialogUtil.show(this, "获取验证码...");

    RequestParams params=new RequestParams();
    RequestParamsUtil.addCommonParams(params);
    params.put("mobile", mobile);

    // The number is passed to the handler and is also sent as a request parameter, so the handler
    // holds it when the response arrives.
    HttpUtil.request(AppConfig.ApiUrls.isExistMobileUrl, params, new VerifyCodeRequestHandler(this, mobile));
    }

    /**
     * 找回密码
     * 
     * @param mobile
     */
    private void resetPassword(final String mobile, final String password) {
        LoadingDialogUtil.show(this, "找回密码中...");


        RequestParams params=new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("mobile", mobile);
        // Only the encrypted form of the new password is sent, while the mobile number goes as
        // plain text.
        params.put("newPassword", PasswordEncryptUtil.encrypt(password));
        HttpUtil.request(AppConfig.ApiUrls.modifyPasswordByMobileUrl, params, new ForgetPasswordResetHandler(this));
    }

    /**
     * 确认
     */
    private void confirm() {

        // The fields are read again on every tap, so edits made after a failed attempt are used.
        // The checks stop at the first failure in this order: number present, number well-formed,
        // code entered, a code received, codes equal, password present, password valid. For
        // example, a correct code with an empty password flags only the password field.
        mobile = mobileEdit.getText().toString();
        password = passwordEdit.getText().toString();
        inputCode = codeEdit.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            // An empty error string still marks the field, and the toast carries the message.
            mobileEdit.setError("");
            ToastUtil.show(ForgetPasswordActivity.this, "请输入手机号~");
        } else if (!StringUtil.isMobile(mobile)) {
            mobileEdit.setError("请输入正确的手机号");
        } else if (StringUtil.isEmpty(inputCode)) {
            codeEdit.setError("请输入验证码");
        } else if (StringUtil.isEmpty(receivedCode)) {
            ToastUtil.show(ForgetPasswordActivity.this, "请先获取验证码");
        } else if (!inputCode.equals(receivedCode)) {
            codeEdit.setError("请输入正确的验证码");
        } else if (StringUtil.isEmpty(password)) {
            passwordEdit.setError("请输入密码");
        } else if (StringUtil.isValidPassword(password)) {
            resetPassword(mobile, password);
        } else {
            passwordEdit.setError("请输入至少包含一位数字和一位字母的6-15位密码");
        }
    }

    /**
     * 获取验证码
     * 
     * @param mobile
     */
    final void fetchSmsCode(String mobile) {

    // This method is package-visible and is not called inside this class. It sends only the
    // number, with no loading dialog and no countdown of its own.
    RequestParams params=new RequestParams();
    RequestParamsUtil.addCommonParams(params);
    params.put("mobile", mobile);
    HttpUtil.request(AppConfig.ApiUrls.getMobileIdentifyingCodeUrl, params, new VerifyCodeFetchHandler(this));

   
    }

    /**
     * 获取验证码
     */
    private void onGetSmsCodeClick() {
        mobile = mobileEdit.getText().toString();
        // The network is checked first, so with no connection the number is not validated and the
        // countdown does not start.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (StringUtil.isEmpty(mobile)) {
                mobileEdit.setError("手机号不能为空");
            } else if (StringUtil.isMobile(mobile)) {
                // The countdown starts before the request is sent and nothing here cancels it, so
                // the button stays locked for the full 60 seconds whatever the response.
                countDownTimer.start();
                checkMobileExists(mobile);
            } else {
                mobileEdit.setError("请输入正确的手机号");
            }
        } else {
            ToastUtil.show(this.getApplicationContext(), "无可用网络~");
        }
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.forget_pw_back_rl:
            finish();
            // This is called right after finish() so that this exit uses the bottom slide
            // animations.
            overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_bottom);
            break;

        case R.id.register_get_sms_code:
            onGetSmsCodeClick();
            break;
        case R.id.confirm_btn:
            confirm();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpw);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This call is paired with StatService.onResume so the statistics library can track when
        // this screen is visible.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

}
