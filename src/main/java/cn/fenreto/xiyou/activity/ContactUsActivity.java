/*
 * Shows a static contact page built on SettingBaseActivity. Any click routed to this listener,
 * here the inherited backButton, removes the activity from ActivityStackManager and finishes it,
 * and the back key does the same.
 */
package cn.fenreto.xiyou.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

public class ContactUsActivity extends SettingBaseActivity implements
		View.OnClickListener {

	@Override
	public void onClick(View v) {
		ActivityStackManager.getInstance().removeActivity(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		ActivityStackManager.getInstance().pushActivity(this);

		// backButton is inherited from SettingBaseActivity and is wired only after this class's
		// layout has been set.
		backButton.setOnClickListener(ContactUsActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			return true;
		} else {
			return false;
		}
	}
}
