package cn.fenreto.xiyou.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import cn.fenreto.xiyou.R;

/**
 * 音频播放完成，恢复播放按钮
 */
class UpdatesPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final UpdatesManageActivity activity;
    private final ImageButton button;
    UpdatesPlaybackCompletionListener(UpdatesManageActivity activity, ImageButton button){
        this.activity = activity;
        this.button = button;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        //音频文件播放完成
        button.setImageResource(R.drawable.play_media_btn);
        // selected goes back to 0 together with the play icon, so the adapter's state matches the
        // button shown.
        activity.adapter.selected = 0;
    }
}
