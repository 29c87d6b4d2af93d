package cn.fenreto.wishesbank.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cn.fenreto.xiyou.R;

/**
 * Login form shown over the nearby wishes: mobile and password fields, the login button and the
 * register and forgotten-password links, whose clicks go to the listener by view id.
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

	public interface OnDialogClickListener {
		void onClick(View v);
	}

	private Window window = null;
	private OnDialogClickListener listener;
	public EditText mobileEdit, passwordEdit;

	public LoginDialog(Context context, int theme, OnDialogClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	private void initViews() {
		mobileEdit = (EditText) findViewById(R.id.login_mobile_et);
		passwordEdit = (EditText) findViewById(R.id.login_password_et);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_forget_pw).setOnClickListener(this);
	}

	// 显示在一个坐标位置
	public void showDialog(int anchorLoc_x, int anchorLoc_y) {
		window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = anchorLoc_x; // 新位置X坐标
		lp.y = anchorLoc_y; // 新位置Y坐标
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		this.show();
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_login);
		initViews();
	}
}
