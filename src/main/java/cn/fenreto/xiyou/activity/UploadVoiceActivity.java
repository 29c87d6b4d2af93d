/*
 * Screen for playing back a voice recording, uploading it and, on leaving, removing an upload that
 * was left behind. initViews reserves a new timestamped .mp3 path, reads the wish or store id and
 * image URL from the starting intent, and shows the image. One MediaPlayer is reused, driven
 * through playState by the play button and the completion callback. Publishing reads the whole
 * file, sends it as Base64 and passes the activity to VoiceUploadHandler. updateWishVoice and
 * publishWishVoice are not called here and stay visible to the rest of the package.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.fenreto.xiyou.R;
import api.AppConfig;
import api.AppConfig.StoragePaths;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.AudioFileUtil;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/****
 * 录音上传界面
 * 
 */
public class UploadVoiceActivity extends Activity implements
		android.media.MediaPlayer.OnCompletionListener, View.OnClickListener {

	protected SharedPreferences preferences;
	
	/**
	 * Only one of the two is filled: storeId when the intent carries a "storeId" extra, otherwise
	 * wishId from the "wishID" extra.
	 */
	protected String wishId, storeId;

	/**
	 * The play button starts or toggles playback only when this is 1; reRecord puts it back to 0.
	 */
	private int recordStatus = 0;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_PAUSED = 2;

	private Button rerecordButton;
	private ImageButton playButton;
	private ImageButton backButton;
	private Button publishButton;

	private MediaPlayer mediaPlayer;
	/**
	 * Moves IDLE to PLAYING in preparePlayback, PLAYING and PAUSED swap in togglePlayback, and any
	 * state goes back to IDLE on completion or re-record.
	 */
	private int playState = STATE_IDLE;

	private ImageView wishImage;

	private String className = this.getClass().getSimpleName();

	/**
	 * 录音文件路径
	 ****/
	String audioFilePath;

	String localFilePath;

	/**
	 * 图片URL
	 ***/
	protected String imageSrc;
	
	protected int audioDuration;

	/**
	 * 上传后的文件名
	 ****/
	String uploadedFileName = "";

	/**
	 * Must run after setContentView, because every view lookup here depends on the inflated
	 * layout.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		publishButton = (Button) findViewById(R.id.up_voice_publish);
		backButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);

		wishImage = (ImageView) findViewById(R.id.choose_wish_update);

		// The name is the current time to the second plus ".mp3", fourteen digits in all, so two
		// paths made within the same second are the same.
		audioFilePath = StoragePaths.mediaDir
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ ".mp3";
		AudioFileUtil.createFile(audioFilePath);

		rerecordButton = (Button) findViewById(R.id.voice_rerecord_btn);
		rerecordButton.setOnClickListener(this);

		playButton = (ImageButton) findViewById(R.id.voice_play_btn);
		playButton.setOnClickListener(this);

		// Created once and kept for the whole screen; each new source is preceded by reset(), and
		// onDestroy releases it.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		
		if(getIntent().getStringExtra("storeId")!=null){
			storeId = getIntent().getStringExtra("storeId");
		}else{
			wishId = getIntent().getStringExtra("wishID");
		}

		imageSrc = getIntent().getStringExtra("imgSrc");

		localFilePath = getIntent().getStringExtra("filepath");
		preferences = getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);
		// The image URL comes from the "imgSrc" extra; a null value is passed on to ImageLoader
		// unchanged.
		ImageLoader.getInstance().displayImage(imageSrc, wishImage);
	}

	/**
	 * Called only from the play button; the icon always shows the action the next press will take.
	 */
	private void togglePlayback() {
		switch (playState) {
		case STATE_IDLE:
			preparePlayback(audioFilePath);
			break;
		case STATE_PLAYING:
			mediaPlayer.pause();
			playButton.setImageResource(R.drawable.play_media_btn);
			playState = STATE_PAUSED;
			break;
		case STATE_PAUSED:
			mediaPlayer.start();
			playButton.setImageResource(R.drawable.play_pause);
			playState = STATE_PLAYING;
			break;
		}
	}

	private void preparePlayback(String datapath) {
		// reset() clears any earlier source, so setDataSource can be called again on the same
		// player.
		mediaPlayer.reset();

		try {
			mediaPlayer.setDataSource(datapath);
			mediaPlayer
					.setOnPreparedListener(new VoicePlayerPreparedListener(
							UploadVoiceActivity.this));
			// Preparation is asynchronous, so the state is set to PLAYING before the player is
			// ready; starting playback is left to VoicePlayerPreparedListener. On IOException
			// neither the icon nor the state changes.
			mediaPlayer.prepareAsync();
			playButton.setImageResource(R.drawable.play_pause);
			playState = STATE_PLAYING;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playButton.setImageResource(R.drawable.play_media_btn);
		// Lets the next press prepare the file again from the start rather than resume a finished
		// player.
		playState = STATE_IDLE;
	}

	/**
	 * 重新录制
	 */
	private void reRecord() {
		// The player is reset before the file is deleted, so it no longer holds the old path, and
		// a fresh empty file is created under a new timestamp.
		mediaPlayer.reset();
		playButton.setImageResource(R.drawable.play_media_btn);
		playState = STATE_IDLE;

		recordStatus = 0;
		AudioFileUtil.deleteFile(audioFilePath);

		audioFilePath = StoragePaths.mediaDir
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ ".mp3";
		AudioFileUtil.createFile(audioFilePath);
	}

	/**
	 * 上传录音文件
	 */
	private void uploadVoice() {
		// Reads the whole file into memory in 1024-byte chunks; if the file is missing or
		// unreadable, the stream stays empty and the user gets the toast below.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			FileInputStream fis = new FileInputStream(audioFilePath);
			byte[] buf = new byte[1024];

			while (true) {
				int read_number = fis.read(buf);
				if (read_number == -1) {
					break;
				}
				bos.write(buf, 0, read_number);
			}
			fis.close();
			bos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Base64.DEFAULT inserts line breaks every 76 output characters, so the string sent is
		// wrapped.
		String audioBase64Str = new String(Base64.encode(bos.toByteArray(),
				Base64.DEFAULT));

		// An empty file encodes to an empty string, so a 0-byte recording leads to the toast and
		// no request.
		if (audioBase64Str.length() > 0) {
			LoadingDialogUtil.show(UploadVoiceActivity.this, "上传音频中...");
			RequestParams params = new RequestParams();
			RequestParamsUtil.addCommonParams(params);
			params.put("userID", AppConfig.currentUserId);
			// The server always receives the name "audio.mp3", whatever the local path is.
			params.put("filename", "audio.mp3");
			params.put("base64str", audioBase64Str);
			HttpUtil.post(AppConfig.ApiUrls.uploadAudioBase64Url, params,
					new VoiceUploadHandler(UploadVoiceActivity.this));
		} else {
			ToastUtil.show(UploadVoiceActivity.this, " 你还没有说话哦，快说点什么吧");
		}

	}

	/**
	 * 更新愿望的图片与音频
	 */
	final void updateWishVoice(String wishID, String imgSrc, String audioSrc) {
		// Sent as GET, and VoiceFundPublishHandler also receives the wish id.
		LoadingDialogUtil.show(UploadVoiceActivity.this, "更新中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishID", wishID);
		params.put("imgSrc", imgSrc);
		params.put("audioSrc", audioSrc);
		HttpUtil.get(AppConfig.ApiUrls.updateWishAudioUrl, params,
				new VoiceFundPublishHandler(UploadVoiceActivity.this, wishID));
	}

	/**
	 * 发布愿望的图片与音频
	 */
	final void publishWishVoice(String wishStoreID, String imgSrc, String audioSrc) {
		LoadingDialogUtil.show(UploadVoiceActivity.this, "发布中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishStoreID", wishStoreID);
		params.put("imgSrc", imgSrc);
		params.put("audioSrc", audioSrc);
		HttpUtil.get(AppConfig.ApiUrls.publishWishAudioUrl, params,
				new VoiceWishPublishHandler(UploadVoiceActivity.this));
	}

	/**
	 * 删除已上传的音频文件
	 **/
	private void deleteUploadedAudio() {
		// Runs without a loading dialog, and its result goes to VoiceDeleteHandler while the
		// screen is already finishing.
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("filename", uploadedFileName);
		HttpUtil.get(AppConfig.ApiUrls.deleteAudioUrl, params,
				new VoiceDeleteHandler(UploadVoiceActivity.this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			// A non-empty uploadedFileName means an upload exists on the server, so it is deleted
			// before the screen is cancelled.
			if (!uploadedFileName.equals("")) {
				deleteUploadedAudio();
			}
			Intent i = new Intent();
			i.putExtra("isCanceled", true);
			setResult(AppConfig.ResultCodes.CANCELED_RESULT, i);
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			break;
		case R.id.voice_rerecord_btn:
			reRecord();
			break;
		case R.id.voice_play_btn:
			if (recordStatus == 1) {
				togglePlayback();
			} else {
				ToastUtil.show(UploadVoiceActivity.this, "你还没有说话哦，快说点什么吧");
			}
			break;
		case R.id.up_voice_publish:
			uploadVoice();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pw_upload_voice);
		// Registered in the shared activity stack here; each exit path removes it before finish().
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key does the same as the back button: it deletes any upload and returns a
		// canceled result with "isCanceled".
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (!uploadedFileName.equals("")) {
				deleteUploadedAudio();
			}
			Intent i = new Intent();
			i.putExtra("isCanceled", true);
			setResult(AppConfig.ResultCodes.CANCELED_RESULT, i);
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// StatService.onPause and onResume are paired so the statistics see each stay on this
		// screen.
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
