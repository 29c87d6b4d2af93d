/*
 * Full-screen viewer for a chat image. The image Uri comes in the "photo" extra and is handed to
 * the imported photo fragment together with a download callback that holds this activity; without
 * the extra the fragment is never given an image. The back button and the back key both remove the
 * activity from the shared stack before finishing, and statistics follow pause and resume.
 */
package cn.fenreto.xiyou.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

import com.baidu.mobstat.StatService;

import io.rong.imkit.tools.PhotoFragment;

/**
 * 聊天图片查看（extra "photo"：图片 Uri）
 */
public class PhotoActivity extends FragmentActivity implements View.OnClickListener {

	private Button backButton;
	private PhotoFragment photoFragment;
	Uri photoUri; //下载后的图片

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fragment);
		Uri uri = getIntent().getParcelableExtra("photo");
		if (uri != null) {
			// The callback is built around this activity so the download result can reach it.
			photoFragment.initPhoto(uri, new PhotoDownloadCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		ActivityStackManager.getInstance().removeActivity(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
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
