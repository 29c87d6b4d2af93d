/*
 * Starts the MediaPlayer that reports it is prepared, so the recorded voice begins playing as soon
 * as loading completes.
 */
package cn.fenreto.xiyou.activity;

import android.media.MediaPlayer;

/**
 * 音频文件加载完成，播放
 */
class VoicePlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final UploadVoiceActivity activity;
    VoicePlayerPreparedListener(UploadVoiceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        //开始播放音频
        mp.start();
    }
}
