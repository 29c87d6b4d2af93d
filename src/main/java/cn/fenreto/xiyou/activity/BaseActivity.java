/*
 * Abstract FragmentActivity base whose onCreate makes the device volume keys adjust the music
 * stream while the screen is in front.
 */
package cn.fenreto.xiyou.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
}
