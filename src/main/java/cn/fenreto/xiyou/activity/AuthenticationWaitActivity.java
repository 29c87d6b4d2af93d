/*
 * Shows a waiting screen whose only control is a back button. onCreate inflates the layout, then
 * initViews registers the activity with ActivityStackManager and wires the button. The back button
 * and the hardware back key take the same exit path: remove the activity from the stack manager,
 * finish it, and play the bottom slide animations. onPause and onResume forward to StatService for
 * page statistics.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

import com.baidu.mobstat.StatService;

public class AuthenticationWaitActivity extends Activity implements
		View.OnClickListener {
	private Button backButton;
	private String className = getClass().getSimpleName().toString();

	/**
	 * Must run after setContentView in onCreate, because findViewById finds nothing before a
	 * layout is set.
	 */
	private void initViews() {
		ActivityStackManager.getInstance().pushActivity(this);
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			// Called right after finish() so these animations replace the default exit transition.
			overridePendingTransition(R.anim.activity_in_from_bottom,
					R.anim.activity_out_from_bottom);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication_wait);
		initViews();
	}

	private final static int pageDelayMs = 400;
	private static final int fadeDurationMs = 300;
	private static final int transitionDurationMs = 500;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys go to the superclass, so only the back key is handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			overridePendingTransition(R.anim.activity_in_from_bottom,
					R.anim.activity_out_from_bottom);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
