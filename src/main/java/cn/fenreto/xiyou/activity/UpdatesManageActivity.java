/*
 * Shows the image and audio updates of one wish in a pull-to-refresh list, plays their audio
 * through one shared MediaPlayer, and sends delete requests. The wish id comes from the launching
 * intent under "wishID" and is stored before the first list request goes out. List and delete
 * replies are handed to UpdatesLoadHandler and UpdatesDeleteHandler. handlePlayAction takes a row
 * position and its button, keeps the active row in playingPosition and mirrors the play state in
 * adapter.selected: 1 playing, 2 paused, 0 after a failed start. Both back paths return result
 * code updatesDeleted when isDeleted is true.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.UpdatesAdapter;
import cn.fenreto.xiyou.data.WishesUpdateData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

public class UpdatesManageActivity extends Activity implements View.OnClickListener {

    private Button backButton;

    PullToRefreshListView listView;

    ArrayList<WishesUpdateData> wishes;

    private String wishId;

    UpdatesAdapter adapter;

    /**
     * Read by both back paths; when true they return result code updatesDeleted with the extra
     * "isdelete" set.
     */
    boolean isDeleted;

    private MediaPlayer mediaPlayer;

    private String tag = getClass().getSimpleName();

    /**
     * Action codes for handlePlayAction; they only matter when the tapped row is the one already
     * active.
     */
    private static final int ACTION_PLAY = 0;
    private static final int ACTION_PAUSE = 1;
    private static final int ACTION_RESUME = 2;

    /**
     * Row index of the audio last started, or -1 before any row has been tapped.
     */
    private int playingPosition = -1;

    private void initViews() {

        listView = (PullToRefreshListView) findViewById(R.id.um_listview);
        wishes = new ArrayList<WishesUpdateData>();

        adapter = new UpdatesAdapter(UpdatesManageActivity.this, wishes);
        listView.setAdapter(adapter);

        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        // Read before fetchUpdates below, because that request sends this value as "wishID".
        wishId = getIntent().getStringExtra("wishID");

        fetchUpdates();

        listView.setOnRefreshListener(new UpdatesRefreshListener(this));

        // One player is reused for every row; playAudio resets it before each new source, and
        // onDestroy stops and releases it.
        mediaPlayer = new MediaPlayer();

    }

    /**
     * A tap on a row other than playingPosition restarts playback on that row whatever the action;
     * only a tap on the current row honours play, pause or resume. Example: a first ACTION_PLAY on
     * row 2 sets playingPosition to 2, so it plays; a later ACTION_PAUSE from row 5 differs from
     * 2, so row 5's audio starts instead and playingPosition becomes 5.
     */
    public void handlePlayAction(int action, ArrayList<ImageButton> playImages,
            ImageButton playImage, int position, String path) {

        if (playingPosition == -1) {
            playingPosition = position;
        }

        if (playingPosition != position) {

            playAudio(playImages, playImage, position, path);
            playingPosition = position;

        } else {

            switch (action) {
            case ACTION_PLAY:
                playAudio(playImages, playImage, position, path);
                break;

            case ACTION_PAUSE:
                pausePlayback(playImage);
                break;

            case ACTION_RESUME:
                resumePlayback(playImage);
                break;

            default:
                break;
            }

        }
    }

    private void playAudio(ArrayList<ImageButton> playImages,
            ImageButton playImage, int position, String path) {
        // reset returns the player to idle, so setDataSource is legal whether it was playing,
        // paused or finished.
        mediaPlayer.reset();
        Uri path1 = Uri.parse(path);
        boolean sourceSet = false;
        try {
            mediaPlayer.setDataSource(UpdatesManageActivity.this, path1);
            mediaPlayer
                    .setOnPreparedListener(new UpdatesPlayerPreparedListener(this));
            // Preparation is asynchronous, so sourceSet only means the source was accepted; the
            // prepared listener receives the player once it is ready.
            mediaPlayer.prepareAsync();
            sourceSet = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When setting the source threw, nothing plays, so every button shows the play icon and
        // the playing state is not entered.
        if (!sourceSet) {
            for (int i = 0; i < playImages.size(); i++) {
                playImages.get(i).setImageResource(R.drawable.play_media_btn);
            }
            playImage.setImageResource(R.drawable.play_media_btn);
            adapter.selected = 0;
            return;
        }
        playImage.setImageResource(R.drawable.play_pause);
        adapter.selected = 1;

        // Every other row's button goes back to the play icon, so among these buttons only the
        // current one shows pause.
        for (int i = 0; i < playImages.size(); i++) {
            if (!playImages.get(i).equals(playImage)) {
                playImages.get(i).setImageResource(R.drawable.play_media_btn);
            }
        }

        // setOnCompletionListener replaces the previous clip's listener; the new one gets the
        // current row's button.
        mediaPlayer.setOnCompletionListener(new UpdatesPlaybackCompletionListener(
                this, playImage));
    }

    /**
     * pause keeps the playback position, so resumePlayback continues from there with start().
     */
    private void pausePlayback(ImageButton playImage) {
        mediaPlayer.pause();
        playImage.setImageResource(R.drawable.play_media_btn);
        adapter.selected = 2;
    }

    private void resumePlayback(ImageButton playImage) {
        mediaPlayer.start();
        playImage.setImageResource(R.drawable.play_pause);
        adapter.selected = 1;
    }

    // 获取愿望更新列表
    final void fetchUpdates() {
        LoadingDialogUtil.show(UpdatesManageActivity.this, "获取数据中...");

        RequestParams params = new RequestParams();
        // Shared request fields are added first, then the user and wish ids.
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("wishID", wishId);

        HttpUtil.request(AppConfig.ApiUrls.getWishImgAudioListUrl,
                params, new UpdatesLoadHandler(this));
    }

    /**
     * Sends the wishId argument, not the field, and the update id as "wishImgAudioID"; the handler
     * receives this activity to act on the reply.
     */
    public void deleteUpdate(String updateId, String wishId) {
        LoadingDialogUtil.show(this, "删除中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("wishID", wishId);
        params.put("wishImgAudioID", updateId);
        HttpUtil.request(AppConfig.ApiUrls.deleteWishImgAudioUrl,
                params, new UpdatesDeleteHandler(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.back_btn:

            // Same result logic as onKeyDown, so both ways out report deletions.
            if (isDeleted) {
                Intent intent = new Intent();
                intent.putExtra("isdelete", isDeleted);
                setResult(AppConfig.ResultCodes.updatesDeleted, intent);
            }

            // Undoes the pushActivity done in onCreate.
            ActivityStackManager.getInstance()
                    .removeActivity(UpdatesManageActivity.this);
            finish();
            break;

        default:
            break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isDeleted) {
                Intent intent = new Intent();
                intent.putExtra("isdelete", isDeleted);
                setResult(AppConfig.ResultCodes.updatesDeleted, intent);
            }

            ActivityStackManager.getInstance()
                    .removeActivity(UpdatesManageActivity.this);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {

        // stop ends any clip still playing before release frees the player; the null check covers
        // a player that was never created.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates_manage);
        ActivityStackManager.getInstance().pushActivity(
                UpdatesManageActivity.this);
        initViews();

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

}
