/*
 * Shows a wish cover image with a slide switch and an on label, taking the cover URL and storeId
 * from the launching intent's extras. Tapping the label records an on event and opens
 * UploadPhotoActivity with the same storeId. Sliding the switch open hides the label and finishes
 * the screen. The back button and back key remove the activity from ActivityStackManager before
 * finishing.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.SlideSwitchView;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChooseWishActivity extends Activity implements
		SlideSwitchView.SlideListener, View.OnClickListener {

	private ImageButton backButton;
	private SlideSwitchView switchView;
	private TextView onText;
	private TextView abstractText;
	private ImageView coverView;
	private String storeId;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		switchView = (SlideSwitchView) findViewById(R.id.choose_swit);
		onText = (TextView) findViewById(R.id.choose_ontext);
		abstractText = (TextView) findViewById(R.id.choose_wish_abstract_tv);
		coverView = (ImageView) findViewById(R.id.choose_wish_cover);
		onText.setVisibility(View.VISIBLE);
		// Starts the switch closed, which matches the on label made visible just above; the slide
		// listener is attached only after this.
		switchView.setState(false);
		switchView.setSlideListener(this);
		onText.setOnClickListener(this);

		// ImageLoader fetches and shows the cover URL from the intent; the view stays empty until
		// the image is displayed.
		ImageLoader.getInstance().displayImage(
				getIntent().getStringExtra("cover"), coverView);

		storeId = getIntent().getStringExtra("storeId");
	}

	@Override
	public void onOpened() {
		onText.setVisibility(View.INVISIBLE);
		finish();
	}

	@Override
	public void onClosed() {
		// Sliding back closed shows the label again, so the label is visible only while the switch
		// is closed.
		onText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			break;

		case R.id.choose_ontext:
			ToastUtil.onEvent(getApplicationContext(), "on");
			Intent uploadIntent = new Intent(this, UploadPhotoActivity.class);
			// storeId is passed on unchanged, so the upload screen sees the value this screen
			// received, or null if the extra was absent.
			uploadIntent.putExtra("storeId", storeId);
			startActivity(uploadIntent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pw_choose_wish);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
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
