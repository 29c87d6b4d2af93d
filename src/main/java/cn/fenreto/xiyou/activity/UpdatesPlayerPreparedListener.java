/*
 * Starts the MediaPlayer that reports it is prepared, so playback of an update's audio begins as
 * soon as loading completes.
 */
package cn.fenreto.xiyou.activity;

import android.media.MediaPlayer;

/**
 * 音频文件加载完成，播放
 */
class UpdatesPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final UpdatesManageActivity activity;
    UpdatesPlayerPreparedListener(UpdatesManageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        //开始播放音频
        mp.start();
    }
}
