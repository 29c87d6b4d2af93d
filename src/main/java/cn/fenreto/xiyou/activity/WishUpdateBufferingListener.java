/*
 * Buffering listener for the wish update media player; each percent update it receives is ignored.
 */
package cn.fenreto.xiyou.activity;

import android.media.MediaPlayer;

class WishUpdateBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final WishUpdateActivity activity;

    WishUpdateBufferingListener(WishUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
