/*
 * Shows a wish's image from the "imgSrc" extra, plays its voice note from "audioSrc", and switches
 * between a content page and a comments page kept as two fragments in one container. The fragments
 * are looked up by tag first, otherwise created on first view, and are then shown or hidden rather
 * than replaced. A single MediaPlayer is created on the first play and reused; it stops in onPause
 * and is released when leaving by back or in onDestroy.
 */
package cn.fenreto.xiyou.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.fragment.WishDetailCommentsFragment;
import cn.fenreto.xiyou.fragment.WishDetailContentFragment;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 愿望详情（图片、语音，愿望内容和评论两页）。页面参数即打开时的 extras。
 */
public class WishDetailActivityB extends FragmentActivity implements View.OnClickListener {

	private String tag = getClass().getSimpleName();

	private Button backButton; //返回
	private ImageView wishImage; //愿望图片
	private ImageButton audioButton; //播放语音
	private Button contentTab; //内容
	private Button commentsTab; //评论
	/**
	 * Visible only while the comments page is shown.
	 */
	private LinearLayout commentLayout; //评论输入栏
	public EditText commentEdit; //评论输入框（评论页使用）
	public Button sendButton; //发送评论（评论页使用）

	private Fragment contentFragment;
	private Fragment commentsFragment;

	private String audioSrc;
	private MediaPlayer mediaPlayer;

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		wishImage = (ImageView) findViewById(R.id.wish_b_img);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imgSrc"), wishImage);

		audioSrc = getIntent().getStringExtra("audioSrc");
		audioButton = (ImageButton) findViewById(R.id.wish_b_audio_btn);
		audioButton.setOnClickListener(this);

		contentTab = (Button) findViewById(R.id.wish_b_content_tab);
		contentTab.setOnClickListener(this);
		commentsTab = (Button) findViewById(R.id.wish_b_comments_tab);
		commentsTab.setOnClickListener(this);

		commentLayout = (LinearLayout) findViewById(R.id.wish_b_comment_lay);
		commentEdit = (EditText) findViewById(R.id.wish_b_comment_edit);
		sendButton = (Button) findViewById(R.id.wish_b_send_btn);

		// After a recreation the fragment manager may already hold fragments under these tags;
		// reusing them avoids adding a second copy to the container.
		contentFragment = getSupportFragmentManager().findFragmentByTag("content");
		commentsFragment = getSupportFragmentManager().findFragmentByTag("comments");
		showPage(0);
	}

	//切换页面：0 内容，1 评论；页面第一次显示时创建，参数为本页的 extras
	private void showPage(int page) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Each page's fragment is created only once, so later taps only toggle show and hide.
		if (page == 0) {
			if (contentFragment == null) {
				contentFragment = new WishDetailContentFragment();
				contentFragment.setArguments(pageArguments());
				transaction.add(R.id.wish_b_container, contentFragment, "content");
			}
			transaction.show(contentFragment);
			// The other page may not exist yet, for example on the first showPage(0) from
			// initViews.
			if (commentsFragment != null) {
				transaction.hide(commentsFragment);
			}
			commentLayout.setVisibility(View.GONE);
		} else {
			if (commentsFragment == null) {
				commentsFragment = new WishDetailCommentsFragment();
				commentsFragment.setArguments(pageArguments());
				transaction.add(R.id.wish_b_container, commentsFragment, "comments");
			}
			transaction.show(commentsFragment);
			if (contentFragment != null) {
				transaction.hide(contentFragment);
			}
			commentLayout.setVisibility(View.VISIBLE);
		}
		transaction.commit();
		// Callers here pass only 0 or 1, so exactly one tab ends up selected.
		contentTab.setSelected(page == 0);
		commentsTab.setSelected(page == 1);
	}

	private Bundle pageArguments() {
		// Each fragment gets its own copy, so changes made by one page reach neither the other
		// page nor the intent. Without extras, the pages get an empty Bundle instead of null.
		return getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
	}

	//播放或停止语音
	private void playAudio() {
		// A tap while the note is playing stops it; the player is kept for the next tap.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			return;
		}
		// Without an audio address, the tap does nothing.
		if (StringUtil.isEmpty(audioSrc)) {
			return;
		}
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnPreparedListener(new WishDetailPreparedListener(this));
				mediaPlayer.setOnBufferingUpdateListener(new WishDetailBufferingListener(this));
			}
			// reset brings a stopped or used player back to the idle state that setDataSource
			// requires.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(audioSrc);
			// Preparation runs in the background, and the prepared listener set above is called
			// when it finishes.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// A failure from setDataSource or preparing is only logged, and the button stays
			// usable.
			ToastUtil.log(tag, "play audio failed: " + e);
		}
	}

	private void releaseAudio() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Set to null so the next play builds a new player and a second release call finds
			// nothing to do.
			mediaPlayer = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				releaseAudio();
				ActivityStackManager.getInstance().removeActivity(this);
				finish();
				break;
			case R.id.wish_b_audio_btn:
				playAudio();
				break;
			case R.id.wish_b_content_tab:
				showPage(0);
				break;
			case R.id.wish_b_comments_tab:
				showPage(1);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish_detail_b);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseAudio();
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
		// Playback stops when the page leaves the foreground; the player itself is kept until it
		// is released.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Removal and release run here as well for exits other than the two back paths; the null
		// check makes a second release do nothing.
		ActivityStackManager.getInstance().removeActivity(this);
		releaseAudio();
		super.onDestroy();
	}
}
