/*
 * When the preview sound finishes, stops and releases the activity's MediaPlayer, which it reaches
 * through the switch listener that created this callback.
 */
package cn.fenreto.xiyou.activity;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener{
	
	final SoundSwitchListener switchListener;
	
	SoundCompletionListener(SoundSwitchListener switchListener){
		this.switchListener = switchListener;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		switchListener.activity.mediaPlayer.stop();
		switchListener.activity.mediaPlayer.release();
	}
}
