/*
 * Lets the user turn notification sound and vibration on or off. initViews loads both toggles from
 * the wishbank_sp preferences, then attaches SoundSwitchListener and VibrateSwitchListener. The
 * two save methods send the chosen state for AppConfig.currentUserId as 1 or 0 to their own
 * endpoint behind a loading dialog, and pass the boolean on to a response handler. The back button
 * closes the screen and leaves ActivityStackManager.
 */
package cn.fenreto.xiyou.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ToggleButton;

import cn.fenreto.xiyou.R;
import api.AppConfig;
import api.AppConfig.ApiUrls;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.RequestParams;

public class SetNoticeAlarmActivity extends SettingBaseActivity {
	private ToggleButton voiceSwitch, shakeSwitch;
	SharedPreferences preferences;
	Vibrator vibrator;
	MediaPlayer mediaPlayer;
	String tag = getClass().getSimpleName();
	private void initViews() {
		preferences = getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);
		voiceSwitch = (ToggleButton) findViewById(R.id.voice_set_btn);
		shakeSwitch = (ToggleButton) findViewById(R.id.shake_set_btn);
		backButton.setOnClickListener(this);

		/* 初始化设置按钮 */
		voiceSwitch.setChecked(PrefsUtil.getBoolean(preferences, "isPlayVoice"));
		shakeSwitch.setChecked(PrefsUtil.getBoolean(preferences, "isVibrate"));
		// The toggles are set before the listeners are attached, so loading the stored state does
		// not trigger the listeners.
		voiceSwitch.setOnCheckedChangeListener(new SoundSwitchListener(
				SetNoticeAlarmActivity.this));
		shakeSwitch.setOnCheckedChangeListener(new VibrateSwitchListener(
				SetNoticeAlarmActivity.this));
	}

	/**
	 * Maps checked to 1 and unchecked to 0, shows a loading dialog, then posts to
	 * ApiUrls.modifyPlayVoiceUrl; the handler also receives isChecked, so it knows which state was
	 * requested.
	 */
	final void saveVoiceSetting(boolean isChecked) {
		RequestParams p = new RequestParams();
		RequestParamsUtil.addCommonParams(p);
		p.put("userID", AppConfig.currentUserId);
		if (isChecked)
			p.put("isPlayVoice", 1);
		else
			p.put("isPlayVoice", 0);
		LoadingDialogUtil.show(SetNoticeAlarmActivity.this, "保存设置中...");
		HttpUtil.request(ApiUrls.modifyPlayVoiceUrl, p,
				new VoiceSettingResponseHandler(SetNoticeAlarmActivity.this,
						isChecked));
	}

	/**
	 * Same shape as saveVoiceSetting but uses the isVibrate key and ApiUrls.modifyVibrateUrl; the
	 * URL and parameters are also logged before sending.
	 */
	final void saveVibrateSetting(boolean isChecked) {
		RequestParams p = new RequestParams();
		RequestParamsUtil.addCommonParams(p);
		p.put("userID", AppConfig.currentUserId);
		if (isChecked)
			p.put("isVibrate", 1);
		else
			p.put("isVibrate", 0);
		LoadingDialogUtil.show(SetNoticeAlarmActivity.this, "保存设置中...");
		ToastUtil.log(tag, ApiUrls.modifyVibrateUrl + p);
		HttpUtil.request(ApiUrls.modifyVibrateUrl, p,
				new VibrateSettingResponseHandler(SetNoticeAlarmActivity.this,
						isChecked));
	}

	@Override
	public void onClick(View v) {
		ActivityStackManager.getInstance().removeActivity(this);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_notice_alarm);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key removes the activity from the stack and finishes it, consuming the event;
		// other keys return false.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
			return true;
		}
		return false;

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
