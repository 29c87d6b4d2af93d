/*
 * Plays one MP4 video, whose address comes from the "videoUrl" intent extra, in a Tencent player
 * VideoRootFrame. onCreate registers the screen with ActivityStackManager and starts playback. The
 * back key and onDestroy both unregister the screen and release the player, and the null check in
 * onDestroy skips a second release after back has already done it.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

import com.baidu.mobstat.StatService;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.List;

//播放视频
public class PlayVideoActivity extends Activity implements View.OnClickListener {

	private String tag = this.getClass().getSimpleName().toString();
	
	private VideoRootFrame videoPlayer; //播放器
	
	private String videoUrl;
	
	private void initPlayer(){
		videoPlayer = (VideoRootFrame) this.findViewById(R.id.player);
		
		videoUrl = getIntent().getStringExtra("videoUrl");

		// The player receives a list containing one entry, labelled "标清", that points at the given
		// URL.
		List<VideoInfo> params = new ArrayList<VideoInfo>();
		VideoInfo videoinfo = null;
		videoinfo = new VideoInfo();
		videoinfo.description = "标清";
		videoinfo.type = VideoInfo.VideoType.MP4;
		videoinfo.url = videoUrl;
		params.add(videoinfo);

		videoPlayer.play(params);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);

		//将这个界面放入栈中
		ActivityStackManager.getInstance().pushActivity(this);
		
		initPlayer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ActivityStackManager.getInstance().removeActivity(this);
			videoPlayer.release();
			// Clearing the field makes onDestroy's null check skip a second release.
			videoPlayer = null;
			finish();
			// Back is consumed here. Every other key returns false without calling
			// super.onKeyDown.
			return true;
		}else{
            return false;
		}	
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

	@Override
	protected void onDestroy() {
		// Unregisters and releases again for exits that do not go through the back key.
		ActivityStackManager.getInstance().removeActivity(this);
		if (videoPlayer != null) {
			videoPlayer.release();
			videoPlayer = null;
		}
		super.onDestroy();
	}
}
