/*
 * Buffering listener for the wish detail media player; each percent update it receives is ignored.
 */
package cn.fenreto.xiyou.activity;

import android.media.MediaPlayer;

class WishDetailBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final WishDetailActivityB activity;

    WishDetailBufferingListener(WishDetailActivityB activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
