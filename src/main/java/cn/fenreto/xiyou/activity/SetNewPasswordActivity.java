/*
 * Lets the current user set a new password without entering the old one. The modify button is
 * wired to a SubmitClickListener built with this activity. submitNewPassword validates both fields
 * and, if they pass, sends the encrypted password for AppConfig.currentUserId to
 * ApiUrls.modifyPasswordWithoutOldUrl, with ChangePasswordHandler taking the reply. The back
 * button, which comes from SettingBaseActivity, closes the screen and removes it from
 * ActivityStackManager.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.fenreto.xiyou.R;
import api.AppConfig.ApiUrls;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PasswordEncryptUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.RequestParams;

public class SetNewPasswordActivity extends SettingBaseActivity {
	private EditText newPwdEdit, confirmEdit;
	private Button modifyButton;
	private String newPassword, confirmPassword;
	private String tag = getClass().getSimpleName().toString();
	SharedPreferences preferences;

	private void initViews() {
		newPwdEdit = (EditText) findViewById(R.id.new_pwd_et1);
		confirmEdit = (EditText) findViewById(R.id.new_pwd_et2);
		modifyButton = (Button) findViewById(R.id.new_pwd_modify_btn);
		backButton.setOnClickListener(this);
		preferences = getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);
		modifyButton.setOnClickListener(new SubmitClickListener(
				SetNewPasswordActivity.this));
	}

	/**
	 * Checks in order: new password present, new password valid, confirmation present,
	 * confirmation equal to it. The first failure sets an error on its field and nothing is sent.
	 * Both strings are equal by the time the request is built, so encrypting confirmPassword sends
	 * the same value as the new password.
	 */
	protected void submitNewPassword() {
		newPassword = newPwdEdit.getText().toString();
		confirmPassword = confirmEdit.getText().toString();
		// 1,检查输入
		if (StringUtil.isEmpty(newPassword)) {
			newPwdEdit.setError("请输入新密码");
		} else {
			if (StringUtil.isValidPassword(newPassword)) {
				if (StringUtil.isEmpty(confirmPassword)) {
					confirmEdit.setError("请再次输入新密码");
				} else {
					if (confirmPassword.equals(newPassword)) {
						LoadingDialogUtil.show(SetNewPasswordActivity.this,
								"修改密码中....");
						RequestParams p = new RequestParams();
						RequestParamsUtil.addCommonParams(p);
						p.put("userID", AppConfig.currentUserId);
						p.put("newPassword",
								PasswordEncryptUtil.encrypt(confirmPassword));
						ToastUtil.log(tag,
								String.valueOf(ApiUrls.modifyPasswordWithoutOldUrl));
						HttpUtil.request(ApiUrls.modifyPasswordWithoutOldUrl, p,
								new ChangePasswordHandler(
										SetNewPasswordActivity.this));
					} else {
						confirmEdit.setError("两次输入不一致请重新输入");
					}
				}
			} else {
				newPwdEdit.setError("请符合规范的新密码（6-15位，至少包含一个数字和密码）");
			}
		}
	}

	@Override
	public void onClick(View v) {
		ActivityStackManager.getInstance().removeActivity(this);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_new_password);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
			return true;
		}
		return false;
	}
}
