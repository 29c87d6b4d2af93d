/*
 * Prepares a live broadcast for one wish: it shows a start button and five share buttons, and it
 * exchanges data with the server and chat services through helper handler and callback classes
 * that each hold a reference to this activity. Pressing the start button sends a live-limit check
 * to LivePrepareCheckHandler. startLive enters a video room as "host" and schedules a check
 * message on the Handler. A BroadcastReceiver listens for four room and group completion actions.
 * It stays registered from initViews until onDestroy. Fields such as wishId, groupId, userInfo and
 * qavsdkControl are shared by the request builders and by the helper classes.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.im.model.UserInfo;
import cn.fenreto.xiyou.tencent.control.QavsdkControl;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.NetworkUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.tencent.TIMGroupManager;

import api.AppConfig;
import api.AppConfig.ApiUrls;

import java.util.ArrayList;

public class LivePrepareActivity extends Activity implements View.OnClickListener{

	/**
	 * Message code that startLive posts TIMEOUT_MS after entering a room. The Handler passes it to
	 * LivePrepareMessageCallback.
	 */
	public static final int MSG_ROOM_CHECK = 0x01;
	public static final int MSG_ROOM_RETRY = 0x02;
	/**
	 * Delay in milliseconds before MSG_ROOM_CHECK is delivered, so 5000 means five seconds after
	 * enterRoom is called.
	 */
	public static final int TIMEOUT_MS     = 5000;  
	private WBApplication app;
	private RelativeLayout back_rl;
	private Button   live_btn;
	/**
	 * Indexes 0 to 4 match the values onTabClicked stores in selectedShares.
	 */
	private ImageButton shareBtns[];

	int retryCount=0;
	int roomType;
	String wishId;
	String groupId;
	/**
	 * Starts at 0, so the first share button counts as chosen until a tab is clicked.
	 */
	private int selectedShares;
	String tag  = this.getClass().getSimpleName();
	protected String userId = "";
	QavsdkControl qavsdkControl;
	UserInfo userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_prepare);
		// Pushed onto the shared stack here. Both back paths remove it again before calling
		// finish.
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	private void initViews() {
		app = (WBApplication) this.getApplication();
		// Registered before any view lookup. onDestroy undoes this through unregisterRoomReceiver.
		registerRoomReceiver();
		
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		back_rl.setOnClickListener(this);
		
		live_btn = (Button)findViewById(R.id.live_btn);
		live_btn.setOnClickListener(this);
		
		
		// Read once from the launching Intent. A missing "wishID" extra leaves null, and that null
		// is what requestWishInfo and submitLiveStyle send.
		wishId = getIntent().getStringExtra("wishID");
		//调用底层接口
		qavsdkControl = app.getQavsdkControl();
		userInfo = app.getUserInfo();
		shareBtns = new ImageButton[5];
		shareBtns[0] = (ImageButton) findViewById(R.id.share_wechat_btn);
		shareBtns[1] = (ImageButton) findViewById(R.id.share_friends_btn);
		shareBtns[2] = (ImageButton) findViewById(R.id.share_qq_btn);
		shareBtns[3] = (ImageButton) findViewById(R.id.share_qzone_btn);
		shareBtns[4] = (ImageButton) findViewById(R.id.share_sina_btn);

	}
	
	/**
	 * 获取房间号
	 */
	final void requestWishInfo(){
		// Asks the server for a usable room id for this wish. CreateRoomNumHandler receives the
		// reply together with this activity.
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishID", wishId);
		HttpUtil.request(ApiUrls.getAvailablePlayRoomIdUrl,params,new CreateRoomNumHandler(this));

		
	}
	private void startLive(int roomNum) {
		
		// Without a network, only a toast is shown. No room is entered and no check message is
		// scheduled.
		if(NetworkUtil.isNetworkAvailable(this)){
			qavsdkControl.enterRoom(roomNum, "host");
			// Scheduled after enterRoom, so the delayed check always follows an attempt to enter
			// the room.
			handler.sendEmptyMessageDelayed(MSG_ROOM_CHECK, TIMEOUT_MS);  
			Toast.makeText(this, "正在准备直播中...", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 供回调类调用的直播入口
	 */
	static void callStartLive(LivePrepareActivity activity, int roomNum) {
		// Static, package-visible entry point so helper classes in this package can reach the
		// private startLive.
		activity.startLive(roomNum);
	}

	/**
	 * 检测当前用户是否受限
	 */
	private void loadLiveData(){
		// Shows a loading dialog, then sends the limit check. LivePrepareCheckHandler gets the
		// server's answer.
		LoadingDialogUtil.show(this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID",AppConfig.currentUserId);
		HttpUtil.request(ApiUrls.isUserLiveVideoLimitedUrl,params,new LivePrepareCheckHandler(this));

	}
	/**
	 * 选择直播分享方式
	 * @param shareButtons
	 * @param index
	 */
	private void onSelectShare(ImageButton[] shareButtons, int index) {
		int ShareButtonsLength = shareButtons.length;
		// Selects exactly the button at index and clears all others. With index 2, only the QQ
		// button ends up selected. An index outside 0 to 4 clears every button.
		for (int i = 0; i < ShareButtonsLength; i++) {
			if (i == index) {
				shareButtons[i].setSelected(true);
			} else {
				shareButtons[i].setSelected(false);
			}
		}
	}
	private void registerRoomReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.fenreto.wishesbank.test.ACTION_ROOM_CREATE_COMPLETE");
		intentFilter.addAction("cn.fenreto.wishesbank.test.ACTION_CLOSE_ROOM_COMPLETE");
		intentFilter.addAction("cn.fenreto.wishesbank.test.ACTION_CREATE_GROUP_ID_COMPLETE");
		intentFilter.addAction("cn.fenreto.wishesbank.test.ACTION_CREATE_ROOM_NUM_COMPLETE");
		// roomReceiver is already non-null here because instance field initializers run before
		// onCreate.
		registerReceiver(roomReceiver, intentFilter);
	}
	
	private void unregisterRoomReceiver() {
		// Guards the unregister call against a null receiver field.
		if (roomReceiver != null) {
			unregisterReceiver(roomReceiver);
		}
	}
    private BroadcastReceiver roomReceiver = new RoomBroadcastReceiver(this);
	
	
	final void createGroup2(){
		Log.d(tag, "createGroup");
		ArrayList<String> userList = new ArrayList<String>();
		userList.add(userInfo.getUserdata().getNickname());
		// Creates a "ChatRoom" group whose member list holds only the current user's nickname.
		// LiveGroupCallback receives the outcome.
		TIMGroupManager.getInstance().createGroup("ChatRoom",userList, "群聊标题1",new LiveGroupCallback(this));
	}
	
	public void updateNickname(){
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("nickName",AppConfig.currentUser.getNickname());
		// Sends the user id and current nickname to the live record URL. RoomEntryHandler handles
		// the reply.
		HttpUtil.request(ApiUrls.liveRecordUrl,params,new RoomEntryHandler(this));
	}	

	public void submitLiveStyle(String style){
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishID", wishId);
		// groupId is sent with whatever value the activity holds when this runs.
		params.put("groupID", groupId);
		params.put("latitude", AppConfig.LocationInfo.latitude);
		params.put("longitude", AppConfig.LocationInfo.longitude);
		params.put("style", style);

		HttpUtil.request(ApiUrls.setPlayRoomOpenUrl,params,new PersonalRoomHandler(this));

	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			overridePendingTransition(0, R.anim.activity_out_from_bottom);
			break;
			
		case R.id.live_btn:
			loadLiveData();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Built during construction on the thread that creates the activity. Every message it receives
	 * is passed to LivePrepareMessageCallback.
	 */
	Handler handler = new Handler(new LivePrepareMessageCallback(this));

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerRoomReceiver in initViews, so the receiver never outlives the
		// activity.
		unregisterRoomReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Does the same as tapping back_rl: it removes the activity from the stack, finishes it
		// and plays the slide-out animation. Returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			ActivityStackManager.getInstance()
					.removeActivity(LivePrepareActivity.this);
			finish();
			overridePendingTransition(0, R.anim.activity_out_from_bottom);
			return true;
		}
		// Other keys return false without reaching super.onKeyDown, so the default key handling is
		// skipped.
		return false;
	}

	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.share_wechat_btn:
			selectedShares = 0;
			break;
		case R.id.share_friends_btn:
			selectedShares = 1;
			break;
		case R.id.share_qq_btn:
			selectedShares = 2;
			break;
		case R.id.share_qzone_btn:
			selectedShares = 3;
			break;
		case R.id.share_sina_btn:
			selectedShares = 4;
			break;

		// An unknown view leaves selectedShares unchanged, so the previous choice is simply
		// reapplied.
		default:
			break;
		}
		onSelectShare(shareBtns, selectedShares);
	}
	
	protected void onPause() {
		super.onPause();
		// Pairs with StatService.onResume so the statistics library can track how long the page is
		// shown.
		StatService.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
}
