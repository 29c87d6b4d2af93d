/*
 * Runs the first step of sign-up. The user enters a mobile number, asks for an SMS code, types it
 * back with a password, and on success moves to InitAccountActivity carrying the mobile and
 * password. Clicks on the code button, submit, cancel and the agreement link all arrive at
 * onClick, which dispatches to getSmsCode or submitRegister. A one-minute SmsCountDownTimer keeps
 * the code button disabled between requests. The smsCode field holds the code that the typed value
 * is checked against.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import api.AppConfig.ApiUrls;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.EditHintUtil;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;
import cn.fenreto.xiyou.util.NetworkUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

public class RegisterActivity extends Activity implements View.OnClickListener {
	private EditText nameEdit, codeEdit, passwordEdit;
	private Button registerButton, cancelButton;
	private TextView agreementText;
	Button smsCodeButton;
	SmsCountDownTimer smsTimer;
	/**
	 * Code that the typed value must equal; it starts empty, and while it is empty submitRegister
	 * only asks the user to fetch a code first.
	 */
	String smsCode = "";
	/**
	 * Snapshots of the form fields, overwritten on each getSmsCode or submitRegister call.
	 */
	private String mobile, code, password;

	private void initViews() {
		smsCodeButton = (Button) findViewById(R.id.register_get_sms_code);
		smsCodeButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.register_name_et);
		passwordEdit = (EditText) findViewById(R.id.register_pw_et);
		codeEdit = (EditText) findViewById(R.id.register_code_et);
		agreementText = (TextView) findViewById(R.id.agreement_text);
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线格式
		agreementText.setOnClickListener(this);
		// 60000 ms in total with 1000 ms ticks gives one label update per second for a minute
		// before onFinish restores the button.
		smsTimer = new SmsCountDownTimer(60000, 1000);
		EditHintUtil.bindHint(nameEdit, nameEdit.getHint().toString());
		EditHintUtil.bindHint(codeEdit, codeEdit.getHint().toString());
		EditHintUtil.bindHint(passwordEdit, passwordEdit.getHint().toString());
	}

	/* 倒计时 */
	class SmsCountDownTimer extends CountDownTimer {
		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Re-enables the button and restores its plain label once the full countdown has elapsed.
		 */
		@Override
		public void onFinish() {
			smsCodeButton.setText("获取验证码");
			smsCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling on every tick, not only at start, keeps the button unclickable for the
			// whole minute; the label shows whole seconds, so 42500 ms left becomes (42) by
			// integer division.
			smsCodeButton.setClickable(false);
			smsCodeButton.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
		}
	}

	/**
	 * Shows a loading dialog, then posts the common parameters plus the mobile to
	 * ApiUrls.isExistMobileUrl; SendCodeHandler receives the response asynchronously.
	 */
	private void requestSmsCode(String mobile) {
		LoadingDialogUtil.show(RegisterActivity.this, "获取验证码...");
		RequestParams p = new RequestParams();
		RequestParamsUtil.addCommonParams(p);
		p.put("mobile", mobile);
		HttpUtil.request(ApiUrls.isExistMobileUrl, p, new SendCodeHandler(
				RegisterActivity.this));
	}

	/**
	 * Validates in a fixed order and stops at the first failure: mobile present, mobile
	 * well-formed, code present, a code already fetched, code equal to smsCode, password present,
	 * password valid. Only when all pass does it push this activity onto ActivityStackManager and
	 * open InitAccountActivity; this activity is not finished, so it stays beneath the next
	 * screen.
	 */
	private void submitRegister() {
		mobile = nameEdit.getText().toString();
		code = codeEdit.getText().toString();
		password = passwordEdit.getText().toString();
		if (StringUtil.isEmpty(mobile)) {
			// An empty error string only marks the field; the toast carries the message.
			nameEdit.setError("");
			ToastUtil.show(RegisterActivity.this, "请输入手机号~");
		}
		else {
			if (StringUtil.isMobile(mobile)) {
				if (StringUtil.isEmpty(code))
					codeEdit.setError("请输入验证码");
				else if (StringUtil.isEmpty(smsCode))
					ToastUtil.show(RegisterActivity.this, "请先获取验证码");
				else if (code.equals(smsCode)) {
					if (StringUtil.isEmpty(password))
						passwordEdit.setError("请输入密码");
					else if (StringUtil.isValidPassword(password)) {
						ActivityStackManager.getInstance().pushActivity(RegisterActivity.this);
						Intent intent = new Intent(new Intent(RegisterActivity.this,
								InitAccountActivity.class));
						intent.putExtra("mobile", mobile);
						intent.putExtra("password", password);
						startActivity(intent);
					} else
						passwordEdit.setError("请输入至少包含一位数字和一位字母的6-15位密码");
				} else {
					codeEdit.setError("请输入正确的验证码");
				}
			} else {
				nameEdit.setError("请输入正确的手机号");
			}
		}
	}

	/**
	 * Checks the network first, then the mobile. The countdown starts before the request is sent,
	 * so the button is locked even if the request later fails.
	 */
	private void getSmsCode() {
		mobile = nameEdit.getText().toString();
		if (NetworkUtil.isNetworkAvailable(RegisterActivity.this)) {
			if (StringUtil.isEmpty(mobile)) {
				nameEdit.setError("手机号不能为空");
			} else {
				if (StringUtil.isMobile(mobile)) {
					smsTimer.start();
					requestSmsCode(mobile);
				} else {
					nameEdit.setError("请输入正确的手机号");
				}
			}
		} else {
			ToastUtil.show(getApplicationContext(), "无可用网络~");
		}
	}

	/**
	 * Posts the current text of the mobile field, not the mobile snapshot, to
	 * ApiUrls.getMobileIdentifyingCodeUrl and hands the reply to VerifyCodeHandler.
	 */
	final void checkMobileRegistered() {
		RequestParams p = new RequestParams();
		RequestParamsUtil.addCommonParams(p);
		p.put("mobile", nameEdit.getText().toString());
		HttpUtil.request(ApiUrls.getMobileIdentifyingCodeUrl, p,
				new VerifyCodeHandler(RegisterActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_get_sms_code:
			getSmsCode();
			break;
		case R.id.cancel_btn:
			this.finish();
			break;
		case R.id.register_btn:
			submitRegister();
			break;
		case R.id.agreement_text:
			Intent intent = new Intent(RegisterActivity.this, UseAgreementActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are forwarded to Baidu Mobile Statistics so that time spent on the page
		// is recorded.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
