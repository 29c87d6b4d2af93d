/*
 * Starts the wish update media player as soon as preparation finishes, so playback begins without
 * a separate user action.
 */
package cn.fenreto.xiyou.activity;

import android.media.MediaPlayer;

class WishUpdatePreparedListener implements MediaPlayer.OnPreparedListener {
    final WishUpdateActivity activity;

    WishUpdatePreparedListener(WishUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
