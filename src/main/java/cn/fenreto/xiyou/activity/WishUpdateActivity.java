/*
 * Shows one update of a wish: its time, image and audio, plus a paginated comment list with an
 * inline comment editor. initViews reads updateId from the intent, wires the views and starts the
 * detail and comment requests, whose handlers are built with this activity. A small state machine
 * over MediaPlayer drives the play button: idle reloads, playing pauses and paused resumes.
 * Touches outside the focused comment box collapse the editor and hide the keyboard.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.CircleImageView;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.CommentAdapter;
import cn.fenreto.xiyou.data.CommentData;
import cn.fenreto.xiyou.data.WishesUpdateData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.TimeFormatter;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.refresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

public class WishUpdateActivity extends Activity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
    /**
     * Package-private, so other classes in this package, such as the handlers constructed with
     * this activity, can reach it; bindData and sendComment both read it.
     */
    WishesUpdateData wishUpdate;
    private MediaPlayer mediaPlayer;
    private ImageButton playMediaBtn;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    /**
     * Starts as STATE_PLAYING before any audio is loaded, and loadAudio sets it to PLAYING again
     * once preparation has begun.
     */
    private int playState = STATE_PLAYING;

    private Button backBtn;
    private TextView usernameTv;
    private CircleImageView avatarImg;
    private ImageView verifyIcon;
    private TextView updateTimeTv;
    /**
     * One-based page number sent by loadComments together with pageSize, for example page 1 with
     * 10 items.
     */
    int pageIndex = 1;
    private int pageSize = 10;

    PullToRefreshListView listView;
    CommentAdapter commentAdapter;
    /**
     * The same list instance is handed to CommentAdapter in initViews, so the list and the adapter
     * share it.
     */
    ArrayList<CommentData> comments;
    private String updateId;

    LinearLayout supportLayout;
    private ImageButton inputShowBtn;
    // comment editor
    LinearLayout commentLayout;
    EditText commentEdit;
    Button sendCommentBtn;
    private InputMethodManager inputMethodManager;

    private ImageView updateImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_update_detail);
        // Registered here and removed by both exit paths, the back button and the hardware back
        // key, before finish().
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    private void addCommentWatcher() {
        commentEdit.addTextChangedListener(new WishUpdateTextWatcher(this));
    }

    private void hideKeyboard(android.os.IBinder iBinder) {
        // Guards against a view with no attached window, which has no token to pass.
        if (iBinder != null) {
            inputMethodManager.hideSoftInputFromWindow(iBinder,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Requires wishUpdate to be non-null, because its wish id is read for the request; both userID
     * and toUserID are the current user.
     */
    private void sendComment(String commentContent) {
        // Skips the loading dialog while the activity is finishing, since a dialog cannot be
        // attached to a window that is going away.
        if (!isFinishing()) {
            LoadingDialogUtil.show(WishUpdateActivity.this, "评论中...");
        }

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("toUserID", AppConfig.currentUserId);
        params.put("wishID", wishUpdate.getWishID());
        params.put("wishImgAudioID", updateId);
        params.put("contents", commentContent);

        HttpUtil.sendRequest(AppConfig.ApiUrls.addWishCommentUrl, params,
                new WishUpdateCommentHandler(this));
    }

    /**
     * check if user touched outside the comment input area
     */
    private boolean isTouchOutside(View curView, MotionEvent event) {
        // Only a focused EditText counts. For any other focused view, or no focus at all, the
        // method returns false, so the editor stays open.
        if (curView != null && (curView instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框在窗口中的坐标
            commentLayout.getLocationInWindow(leftTop);
            // The bounds are those of the whole commentLayout, not just the text field. A tap on
            // the send button therefore counts as inside.
            int left = leftTop[0], top = leftTop[1], bottom = top
                    + commentLayout.getHeight(), right = left
                    + commentLayout.getWidth();
            // Strict comparisons make the edges count as outside. For example, with the layout at
            // (0,1000) sized 720x100, y=1050 returns false, while y=900 or y=1100 returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击位置在输入框区域内,不处理
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Handle events outside the comment input area
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so a single tap closes the editor and later move or up
        // events are not re-tested.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                commentLayout.setVisibility(View.INVISIBLE);
                supportLayout.setVisibility(View.VISIBLE);
                // v is non-null here because isTouchOutside returns true only for a non-null
                // EditText.
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is always passed on, so the tapped view still receives the touch after the
        // editor closes.
        return super.dispatchTouchEvent(ev);
    }

    // prepare the update's audio for playback
    private void loadAudio() {
        // reset() brings the player back to Idle from any state, including Stopped after
        // onCompletion, which setDataSource requires.
        mediaPlayer.reset();
        try {
            Uri audioUri = Uri.parse(wishUpdate.getAudioSrc());
            mediaPlayer.setDataSource(WishUpdateActivity.this, audioUri);
            mediaPlayer.setOnPreparedListener(new WishUpdatePreparedListener(this));
            // Preparation runs asynchronously; playback starts only once the prepared listener is
            // called.
            mediaPlayer.prepareAsync();
            playMediaBtn.setImageResource(R.drawable.play_btn_start);
            playState = STATE_PLAYING;
        } catch (IOException e) {
            e.printStackTrace();
            playMediaBtn.setImageResource(R.drawable.play_btn_pause);
            playState = STATE_IDLE;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // stop() leaves the player in the Stopped state. playState returns to STATE_IDLE so the
        // next tap reloads the audio.
        mediaPlayer.stop();
        playMediaBtn.setImageResource(R.drawable.play_btn_pause);
        playState = STATE_IDLE;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // The activity is removed from the stack before finishing, matching the push in
                // onCreate.
                ActivityStackManager.getInstance().removeActivity(this);
                finish();
                break;
            case R.id.play_media_btn:
                togglePlayback();
                break;
            case R.id.input_show_btn:
                commentLayout.setVisibility(View.VISIBLE);
                supportLayout.setVisibility(View.INVISIBLE);
                commentEdit.requestFocus();
                // The keyboard is toggled rather than shown, so it follows the current keyboard
                // state.
                inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.details_send_comment_btn:
                String content = commentEdit.getText().toString();
                // Only an empty string is rejected; whitespace-only text has length above zero and
                // is sent.
                if (content.length() > 0) {
                    sendComment(content);
                } else {
                    ToastUtil.show(WishUpdateActivity.this, "说点什么，在发送吧~");
                }
                break;
            default:
                break;
        }
    }

    /**
     * show the loaded update's time and image, then prepare its audio
     */
    final void bindData() {
        updateTimeTv.setText(TimeFormatter.format(wishUpdate.getUpdateTime()));
        ImageLoader.getInstance().displayImage(wishUpdate.getImgSrc(), updateImg);

        loadAudio();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService pause and resume are paired here so the statistics library sees each
        // foreground period of this page.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Load details of this wish update
     */
    private void loadWishDetail() {
        // Uses the same finishing check as sendComment before showing the dialog.
        if (!isFinishing()) {
            LoadingDialogUtil.show(WishUpdateActivity.this, "获取详情中...");
        }

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("wishImgAudioID", updateId);

        HttpUtil.sendRequest(AppConfig.ApiUrls.getWishImgAudioInfoUrl, params,
                new WishUpdateDataHandler(this));
    }

    /* Load a page of comments */
    final void loadComments() {
        if (!isFinishing()) {
            LoadingDialogUtil.show(WishUpdateActivity.this, "获取评论中...");
        }

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("wishImgAudioID", updateId);

        HttpUtil.sendRequest(
                AppConfig.ApiUrls.getWishCommentListByImgAudioUrl,
                params, new WishUpdateListHandler(this));
    }

    /**
     * init subviews and data
     */
    private void initViews() {
        // getStringExtra returns null when the intent has no "updateId" extra, and that null is
        // then sent in both requests.
        updateId = getIntent().getStringExtra("updateId");

        backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        usernameTv = (TextView) findViewById(R.id.update_username_tv);
        avatarImg = (CircleImageView) findViewById(R.id.update_avatar_img);
        verifyIcon = (ImageView) findViewById(R.id.weibo_verify_icon);
        updateTimeTv = (TextView) findViewById(R.id.details_update_time_tv);
        listView = (PullToRefreshListView) findViewById(R.id.ptr_list);
        updateImg = (ImageView) findViewById(R.id.update_img);

        commentLayout = (LinearLayout) findViewById(R.id.send_comment_lay);
        commentEdit = (EditText) findViewById(R.id.details_comments_edit);
        sendCommentBtn = (Button) findViewById(R.id.details_send_comment_btn);
        sendCommentBtn.setOnClickListener(this);
        inputShowBtn = (ImageButton) findViewById(R.id.input_show_btn);
        inputShowBtn.setOnClickListener(this);
        playMediaBtn = (ImageButton) findViewById(R.id.play_media_btn);
        playMediaBtn.setOnClickListener(this);
        supportLayout = (LinearLayout) findViewById(R.id.support_lay);

        comments = new ArrayList<CommentData>();
        commentAdapter = new CommentAdapter(this, comments);
        listView.setAdapter(commentAdapter);

        // Both requests are issued back to back, and each one shows its own loading dialog.
        loadWishDetail();
        loadComments();

        mediaPlayer = new MediaPlayer();
        // The stream type is set before any data source is prepared, which MediaPlayer requires
        // for it to take effect.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer
                .setOnCompletionListener(WishUpdateActivity.this);
        mediaPlayer.setOnBufferingUpdateListener(new WishUpdateBufferingListener(this));

        // The header shows the current user's nickname and avatar from AppConfig, not data from
        // wishUpdate.
        usernameTv.setText(AppConfig.currentUser.getNickname());
        ImageLoader.getInstance().displayImage(
                AppConfig.currentUser.getAvatar(), avatarImg);

        // pull-to-refresh listener
        listView.setOnRefreshListener(new WishUpdateRefreshListener(this));

        // text watcher for the comment EditText
        addCommentWatcher();
    }

    /**
     * two playing states: playing => pause => playing, use three constants as
     * states
     */
    private void togglePlayback() {
        // For example, the first tap after loading moves PLAYING to PAUSED and pauses the player,
        // the second tap resumes it and moves back to PLAYING, and a tap after completion (IDLE)
        // reloads the audio.
        switch (playState) {
            case STATE_IDLE:
                loadAudio();
                break;
            case STATE_PLAYING:
                mediaPlayer.pause();
                playMediaBtn.setImageResource(R.drawable.play_btn_pause);
                playState = STATE_PAUSED;
                break;
            case STATE_PAUSED:
                mediaPlayer.start();
                playMediaBtn.setImageResource(R.drawable.play_btn_start);
                playState = STATE_PLAYING;
                break;
            default:
            break;
        }
    }

    /**
     * stop and release the media player
     */
    @Override
    protected void onDestroy() {
        // stop() comes before release(). After release() the player cannot be used again, so
        // nothing may touch mediaPlayer after this point.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key removes the activity from the stack and finishes it, which is the same path
        // as the back button. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            return true;
        }
        return false;
    }
}
