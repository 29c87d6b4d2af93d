/*
 * Shows the user agreement under a visible title; the back button or the hardware Back key removes
 * the screen from the activity stack and finishes it.
 */
package cn.fenreto.xiyou.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

/**
 * 该类为用户协议页面类
 * 
 */
public class UseAgreementActivity extends SettingBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		ActivityStackManager.getInstance().pushActivity(this);
		backButton.setOnClickListener(this);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("用户协议");
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view this class registers, so any click closes the screen.
		ActivityStackManager.getInstance().removeActivity(this);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			return true;
		}
		// Keys other than Back are reported unhandled without reaching the superclass.
		return false;
	}
}
