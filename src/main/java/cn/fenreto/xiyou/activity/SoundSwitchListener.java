/*
 * Reacts to the notification-sound switch. Turning it on plays the bundled msg.wav asset once as a
 * preview. Every change, on or off, is saved through saveVoiceSetting.
 */
package cn.fenreto.xiyou.activity;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.widget.CompoundButton;

import java.io.IOException;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener{
	
	final SetNoticeAlarmActivity activity;
	
	SoundSwitchListener(SetNoticeAlarmActivity activity){this.activity = activity;}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			AssetManager am = activity.getAssets();
			try {
				// Any earlier player is released first, so repeated toggles do not keep several
				// players alive.
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.release();
				}
				activity.mediaPlayer = new MediaPlayer();
				AssetFileDescriptor afd = am.openFd("msg.wav");
				// An asset stored inside the APK is addressed by its file descriptor plus an
				// offset and a length.
				activity.mediaPlayer.setDataSource(afd.getFileDescriptor(), 
						afd.getStartOffset(), afd.getLength());
				// Once setDataSource returns, the descriptor is the caller's to close.
				afd.close();
				activity.mediaPlayer.prepare();
				activity.mediaPlayer.start();
				// The completion listener releases the player when playback ends.
				activity.mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
			} catch (IOException e) {
				// On an IOException nothing plays, but the setting is still saved below.
				e.printStackTrace();
			}
		}
		activity.saveVoiceSetting(isChecked);
	}
}
