/*
 * Starts the wish detail media player as soon as preparation finishes, so playback begins without
 * a separate user action.
 */
package cn.fenreto.xiyou.activity;

import android.media.MediaPlayer;

class WishDetailPreparedListener implements MediaPlayer.OnPreparedListener {
    final WishDetailActivityB activity;

    WishDetailPreparedListener(WishDetailActivityB activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
