/*
 * Shows the owner's view of one published wish, identified by the wishID intent extra, with entry
 * points to live streaming, investors, popularity, comments, photo updates and giving the wish up.
 * initViews reads the extras, wires every clickable view to onClick and starts the wish-status and
 * task-count requests. Each request adds screen-specific fields to the shared parameters and hands
 * the reply to a separate handler class that receives this activity; several methods and fields
 * are package-visible and reachable from those classes. Room and comment broadcasts are received
 * only between onResume and onPause. Starting a live room enters it and then posts MSG_START_LIVE
 * to the callback-driven handler after a fixed delay.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.data.WishesUpdateData;
import cn.fenreto.xiyou.im.model.UserInfo;
import cn.fenreto.xiyou.tencent.control.QavsdkControl;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.NetworkUtil;
import cn.fenreto.xiyou.util.PhotoPicker;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMGroupManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PublishedWishActivity extends Activity implements View.OnClickListener {

	/**
	 * The delay between entering a room and delivering MSG_START_LIVE: 5000 ms, that is 5 seconds.
	 */
	public static final int ROOM_ENTER_DELAY_MS = 5000;
	public static final int MSG_START_LIVE = 1;

	public static final int RESULT_FROM_DETAIL = 2;

	private ImageButton backButton;

	private RelativeLayout manageLayout, commentsLayout;
	private RelativeLayout popularityLayout;
	RelativeLayout investorsLayout;

	private Button liveButton;

	TextView largeSupportNum, unreadCommentsNum;
	/**
	 * No method in this class assigns it, yet showCoverImage reads its first image and audio
	 * entry.
	 */
	WishesData wishData;
	/**
	 * groupId is sent as groupID by updateLiveRoomInfo.
	 */
	String wishId, groupId;
	ImageView coverImage;
	private LinearLayout contentLayout;
	private WBApplication app;
	QavsdkControl liveControl;
	int pendingCommentCount;
	UserInfo currentUser;

	String tag = this.getClass().getSimpleName();
	/**
	 * hasNewComment starts from the intent extra and is cleared when the comments screen opens.
	 * onActivityResult only ever sets hasNewTask to true.
	 */
	boolean hasNewComment = false, hasNewTask = false;
	int liveRoomCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publishedwish);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper.
	 * PublishedWishHandlerCallback handles its messages and also receives this activity.
	 */
	Handler handler = new Handler(new PublishedWishHandlerCallback(this));

	private void initViews() {
		app = (WBApplication) this.getApplication();
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		liveButton = (Button) findViewById(R.id.live_btn);
		investorsLayout = (RelativeLayout) findViewById(R.id.w_investors_lay);
		popularityLayout = (RelativeLayout) findViewById(R.id.w_popularity_lay);
		manageLayout = (RelativeLayout) findViewById(R.id.w_manage_lay);
		commentsLayout = (RelativeLayout) findViewById(R.id.w_comments_check);
		liveButton.setOnClickListener(this);
		investorsLayout.setOnClickListener(this);
		manageLayout.setOnClickListener(this);
		commentsLayout.setOnClickListener(this);
		popularityLayout.setOnClickListener(this);
		findViewById(R.id.w_giveup_btn).setOnClickListener(this);
		findViewById(R.id.w_invest_in_lay).setOnClickListener(this);

		// If the intent lacks wishID, wishId stays null for every request that sends it.
		wishId = getIntent().getStringExtra("wishID");
		hasNewComment = getIntent().getBooleanExtra("hasNewComment", false);
		coverImage = (ImageView) findViewById(R.id.published_wish_top_iv);
		largeSupportNum = (TextView) findViewById(R.id.pending_large_support_num);
		unreadCommentsNum = (TextView) findViewById(R.id.unread_comments_num);
		contentLayout = (LinearLayout) findViewById(R.id.nw_content_lay);
		contentLayout.setOnClickListener(this);
		// Both requests are fired here, and each opens its own loading dialog.
		loadWishStatus();
		loadPopularity();

		liveControl = app.getQavsdkControl();
		currentUser = app.getUserInfo();
		// The unread-comments badge shows only when the launching intent set hasNewComment.
		if (hasNewComment) {
			unreadCommentsNum.setVisibility(View.VISIBLE);
		} else {
			unreadCommentsNum.setVisibility(View.GONE);
		}
	}

	protected String pendingAudioPath;
	protected String uploadedAudioPath = "";
	/**
	 * Request code linking the image picker, launched from the manage layout, to its result in
	 * onActivityResult.
	 */
	private static final int REQUEST_PICK_IMAGE = 500;

	/**
	 * Acts only when a network is available: it enters room roomCount as host, shows a preparing
	 * toast and schedules MSG_START_LIVE for 5 s later. Without a network it only shows the
	 * no-network toast and enters no room.
	 */
	final void startLiveRoom(int roomCount) {

		if (NetworkUtil.isNetworkAvailable(this)) {
			liveControl.enterRoom(roomCount, "host");
			handler.sendEmptyMessageDelayed(MSG_START_LIVE, ROOM_ENTER_DELAY_MS);
			Toast.makeText(this, "正在准备直播中...", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, getString(R.string.notify_no_network),
					Toast.LENGTH_SHORT).show();
		}

	}

	String wishPhotoPath;

	/**
	 * Closes any loading dialog still showing before opening the upload one. It then sends the
	 * image at path as base64 text under the fixed filename photo.jpg, using post, unlike the
	 * other requests here, so the large text travels in the body.
	 */
	private void uploadPhoto(String path) {
		LoadingDialogUtil.dismiss();
		LoadingDialogUtil.show(this, "上传照片中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("filename", "photo.jpg");
		params.put("base64str", PhotoPicker.bitmapToBase64(path));
		HttpUtil.post(AppConfig.ApiUrls.uploadImageBase64Url,
				params, new WishImageUploadHandler(this));
	}

	/**
	 * Attaches the image and audio addresses to wish id through addWishImgAudioUrl;
	 * ReportUpdateHandler gets the reply.
	 */
	final void updateWish(final String id, String imgSrc, String audioSrc) {
		LoadingDialogUtil.show(this, "更新中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishID", id);
		params.put("imgSrc", imgSrc);
		params.put("audioSrc", audioSrc);

		HttpUtil.get(AppConfig.ApiUrls.addWishImgAudioUrl, params,
				new ReportUpdateHandler(this));
	}

	/**
	 * Needs wishData set and its image and audio list non-empty, because get(0) throws on an empty
	 * list. It shows the first entry's image as the cover and then chains into loadWishInfo.
	 */
	final void showCoverImage() {
		WishesUpdateData data = wishData.getImgAudioList().get(0);
		ImageLoader.getInstance().displayImage(data.getImgSrc(), coverImage);
		loadWishInfo();
	}

	/**
	 * Requests an available play-room id for this wish; RoomCreateHandler receives the reply.
	 */
	final void loadSupporters() {
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishID", wishId);

		HttpUtil.get(AppConfig.ApiUrls.getAvailablePlayRoomIdUrl,
				params, new RoomCreateHandler(this));
	}

	/**
	 * Asks for the user's count of unfinished get and support tasks; ToggleVisibilityHandler
	 * receives the reply.
	 */
	private void loadPopularity() {
		LoadingDialogUtil.show(this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);

		HttpUtil.get(
				AppConfig.ApiUrls.getUnfinishedGetAndSupportTaskCountUrl,
				params, new ToggleVisibilityHandler(this));
	}

	/**
	 * Sends only the shared parameters, with no user or wish id, to isCrowdFundingLoadingUrl.
	 */
	private void loadWishInfo() {
		LoadingDialogUtil.show(this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);

		HttpUtil.get(AppConfig.ApiUrls.isCrowdFundingLoadingUrl,
				params, new StateVisibilityHandler(this));
	}

	/**
	 * Asks whether the user's live video is limited; LiveCheckHandler receives the reply.
	 */
	private void loadManageInfo() {
		LoadingDialogUtil.show(this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);

		HttpUtil.get(AppConfig.ApiUrls.isUserLiveVideoLimitedUrl,
				params, new LiveCheckHandler(this));
	}

	/**
	 * Package-visible. onActivityResult runs it again when a child screen reports a changed wish,
	 * so the wish reloads.
	 */
	final void loadWishStatus() {
		LoadingDialogUtil.show(this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishID", wishId);

		HttpUtil.get(AppConfig.ApiUrls.getWishInfoUrl, params,
				new WishesDataHandler(this));
	}

	/**
	 * Runs only after the user presses confirm in the give-up dialog; CancelWishHandler receives
	 * the reply.
	 */
	private void giveUpWish() {
		LoadingDialogUtil.show(this, "放弃愿望中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishID", wishId);

		HttpUtil.get(AppConfig.ApiUrls.cancelWishUrl, params,
				new CancelWishHandler(this));
	}

	/**
	 * Both receivers are created once with the activity and never reassigned here, so register and
	 * unregister always act on the same instances.
	 */
	private BroadcastReceiver roomReceiver = new RoomEventReceiver(this);

	private BroadcastReceiver commentReceiver = new CommentMessageReceiver(this);

	/**
	 * The four room actions share one receiver, and the published-comments action has its own.
	 * onResume calls this method.
	 */
	private void registerReceivers() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.fenreto.wishesbank.test.ACTION_ROOM_CREATE_COMPLETE");

		filter.addAction("cn.fenreto.wishesbank.test.ACTION_CLOSE_ROOM_COMPLETE");
		filter.addAction("cn.fenreto.wishesbank.test.ACTION_CREATE_GROUP_ID_COMPLETE");
		filter.addAction("cn.fenreto.wishesbank.test.ACTION_CREATE_ROOM_NUM_COMPLETE");
		registerReceiver(roomReceiver, filter);

		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("cn.fenreto.wishesbank.test.ACTION_EXTRA_PUBLISHED_GET_COMMENTS");
		registerReceiver(commentReceiver, filter2);
	}

	/**
	 * Called from onPause, which follows each onResume registration. Unregistering a receiver that
	 * is not registered throws IllegalArgumentException, so the two calls must stay paired.
	 */
	private void unregisterReceivers() {
		if (roomReceiver != null) {
			unregisterReceiver(roomReceiver);
		}
		if (commentReceiver != null) {
			unregisterReceiver(commentReceiver);
		}
	}

	private AlertDialog confirmDialog;

	//放弃愿望确认对话框，确定/取消由本界面的onClick处理
	private void showGiveUpDialog() {
		// As with any custom AlertDialog layout, show() must come before setContentView, or the
		// dialog's own layout replaces it.
		confirmDialog = new AlertDialog.Builder(this).create();
		confirmDialog.show();
		Window window = confirmDialog.getWindow();
		window.setContentView(R.layout.giveup_alert_dialog);
		((TextView) window.findViewById(R.id.tip_text)).setText("确定放弃这个愿望吗？");
		window.findViewById(R.id.confirm).setOnClickListener(this);
		window.findViewById(R.id.cancel).setOnClickListener(this);
	}

	/**
	 * Creates a Tencent IM group of type ChatRoom with a fixed group name, listing the current
	 * user's nickname as its member; CreateGroupCallback receives the outcome.
	 */
	final void createChatGroup() {
		Log.d(tag, "createGroup");
		ArrayList<String> strings = new ArrayList<String>();
		// currentUser and its user data must already be loaded, otherwise this line throws
		// NullPointerException.
		strings.add(currentUser.getUserdata().getNickname());
		TIMGroupManager.getInstance().createGroup("ChatRoom", strings,
				"群聊标题1", new CreateGroupCallback(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
			overridePendingTransition(R.anim.activity_in_from_bottom,
					R.anim.activity_out_from_bottom);
			break;
		// LivePrepareActivity receives the wish id. Only an enter animation is set, with none for
		// this screen's exit.
		case R.id.live_btn:
			startActivity(new Intent(this, LivePrepareActivity.class).putExtra(
					"wishID", wishId));
			overridePendingTransition(R.anim.activity_in_from_bottom, 0);
			break;
		case R.id.w_investors_lay:
			loadInvestorList();
			break;
		case R.id.w_popularity_lay:
			startActivity(new Intent(PublishedWishActivity.this,
					PersonalPopularityActivity.class));
			break;
		case R.id.w_manage_lay:
			// Names the target file by the current time to the second: a 14-digit yyyyMMddHHmmss
			// stamp plus .jpg, stored in PhotoPicker's static imagePath. The picked image comes
			// back to onActivityResult under REQUEST_PICK_IMAGE.
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			PhotoPicker.imagePath = AppConfig.StoragePaths.cameraDir + timeStamp
					+ ".jpg";
			File file = new File(PhotoPicker.imagePath);
			startActivityForResult(
					new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
							.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(file)), REQUEST_PICK_IMAGE);
			break;
		case R.id.w_giveup_btn:
			showGiveUpDialog();
			break;
		case R.id.w_invest_in_lay:
			// Request code 0. In onActivityResult, InvestInActivity's result code, not this
			// request code, decides whether the wish reloads.
			startActivityForResult(new Intent(this, InvestInActivity.class).putExtra("wishID", wishId), 0);
			break;
		case R.id.w_comments_check:
			// Opening the comments hides the unread badge and clears hasNewComment.
			unreadCommentsNum.setVisibility(View.GONE);
			Intent intent = new Intent(this, CommentsActivity.class);
			intent.putExtra("wishID", wishId);
			startActivity(intent);
			hasNewComment = false;
			break;
		// confirmDialog is set in showGiveUpDialog before either of its buttons can be clicked.
		case R.id.cancel:
			confirmDialog.dismiss();
			break;
		case R.id.confirm:
			confirmDialog.dismiss();
			giveUpWish();
			break;

		case R.id.nw_content_lay:
			Intent detail = new Intent(this, WishDetailActivity.class);
			// These extras are keyed userId and wishId, unlike the wishID key used when opening
			// the other screens.
			detail.putExtra("userId", AppConfig.currentUser.getId());
			detail.putExtra("wishId", wishId);
			startActivity(detail);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			overridePendingTransition(R.anim.activity_in_from_bottom,
					R.anim.activity_out_from_bottom);
			return true;
		}
		return false;
	}

	/**
	 * Logs the request URL and its parameters, then asks isExistCrowdFundingUrl about the user's
	 * crowd-funding entry; CheckPublishStateHandler receives the reply.
	 */
	private void loadInvestorList() {
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);

		ToastUtil.log(tag, AppConfig.ApiUrls.isExistCrowdFundingUrl
				+ "&" + params.toString());

		HttpUtil.get(AppConfig.ApiUrls.isExistCrowdFundingUrl,
				params, new CheckPublishStateHandler(this));
	}

	/**
	 * Uses the same getCrowdFundingUrl endpoint as the fund list screen, but asks only for the
	 * first page of 15 entries; FundJoinHandler2 receives the reply.
	 */
	final void loadJoinedFund() {
		LoadingDialogUtil.show(this, "数据加载中....");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", 1);
		params.put("pageSize", 15);
		HttpUtil.get(AppConfig.ApiUrls.getCrowdFundingUrl, params,
				new FundJoinHandler2(this));
	}

	/**
	 * Sends the current nickname to liveRecordUrl; EnterRoomResultHandler receives the reply.
	 */
	public void updateNickName() {
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("nickName", AppConfig.currentUser.getNickname());

		HttpUtil.get(AppConfig.ApiUrls.liveRecordUrl, params,
				new EnterRoomResultHandler(this));
	}

	/**
	 * Marks the play room open for this wish, sending groupId, the last known coordinates from
	 * AppConfig.LocationInfo and the given style; EnterRoomResponseHandler receives the reply.
	 */
	public void updateLiveRoomInfo(String style) {
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("wishID", wishId);
		params.put("groupID", groupId);
		params.put("latitude", AppConfig.LocationInfo.latitude);
		params.put("longitude", AppConfig.LocationInfo.longitude);
		params.put("style", style);

		HttpUtil.get(AppConfig.ApiUrls.setPlayRoomOpenUrl, params,
				new EnterRoomResponseHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These result codes are checked whatever the request code, so any child screen can
		// trigger a reload with REFRESH_WISH or WISH_STATE_CHANGED.
		if (resultCode == AppConfig.ResultCodes.REFRESH_WISH) {
			loadWishStatus();
		} else if (resultCode == AppConfig.ResultCodes.WISH_STATE_CHANGED) {
			// A WISH_STATE_CHANGED result must carry an Intent, because its extras are read
			// without a null check.
			if (data.getBooleanExtra("stateChanged", false)) {
				if (data.getBooleanExtra("hasNewTask", false)) {
					hasNewTask = data.getBooleanExtra("hasNewTask", false);
				}
				loadWishStatus();
			}
		}

		if (resultCode == Activity.RESULT_OK) {

		} else {
			System.out.println("-----------------RESULT_OK------------");
		}
		// Only a successful result with REQUEST_PICK_IMAGE turns the returned Uri into a file path
		// and uploads it.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_IMAGE:
				ToastUtil.log(tag, "文件----->" + data.getData());
				wishPhotoPath = PhotoPicker.getRealPathFromUri(this, data.getData());
				uploadPhoto(wishPhotoPath);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Receivers are registered on every resume and removed on every pause, so broadcasts
		// arrive only while the screen is resumed.
		registerReceivers();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		// The live screen opened from here hears the room's broadcasts alone
		unregisterReceivers();
	}

}
