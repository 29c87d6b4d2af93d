/*
 * Shows the help and feedback layout; the back button or the hardware Back key removes the screen
 * from the activity stack and finishes it.
 */
package cn.fenreto.xiyou.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

/**
 * 该类为帮助与反馈界面
 * 
 */
public class UseHelpActivity extends SettingBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ActivityStackManager.getInstance().pushActivity(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click closes the screen, since the back button is the only view given this
		// listener here.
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
		return false;
	}
}
