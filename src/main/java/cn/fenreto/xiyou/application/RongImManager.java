/*
 * Connects the RongIM chat SDK to the app through one instance that init creates and that
 * registers itself as the SDK's user-info, group-info, conversation, send, receive and
 * connection-status listener. Incoming messages become app broadcasts or a comment notification.
 * Sent text, image and voice messages are reported to the server through postContent. Missing user
 * profiles are fetched over HTTP and passed back into the SDK by UserInfoResponseHandler. When the
 * connection reports a kick by another client, a message on KickedOfflineHandler shows the warning
 * dialog, and its confirm button leads to logout2.
 */
package cn.fenreto.xiyou.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.util.List;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.activity.CommentsActivity;
import cn.fenreto.xiyou.activity.LoginActivity;
import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;
import cn.fenreto.xiyou.im.model.CustomMessage;
import cn.fenreto.xiyou.im.model.StopLiveMessage;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import api.AppConfig;

import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

@SuppressLint("NewApi")
public final class RongImManager implements
		RongIMClient.OnReceiveMessageListener,
		RongIM.OnSendMessageListener,
		RongIM.UserInfoProvider,
		RongIM.GroupInfoProvider,
		RongIM.ConversationBehaviorListener,
		RongIM.ConversationListBehaviorListener,
		RongIMClient.ConnectionStatusListener{

	/**
	 * Also used as the log tag by SendMessageResponseHandler.
	 */
	static final String TAG = RongImManager.class.getSimpleName();
	/**
	 * Stays null until init runs. getInstance returns it unchanged.
	 */
	private static RongImManager instance;
	/**
	 * Held for the life of the instance and used for broadcasts, preferences, activity starts and
	 * system services.
	 */
	Context context;

	/**
	 * Private, so registration with the SDK happens only once, through init.
	 */
	private RongImManager(Context context){
		this.context = context;
		initRongIM();
	}

	/**
	 * Double-checked creation: only the first call builds the instance, and the context passed in
	 * later calls is ignored.
	 */
	public static void init(Context context){
		if( instance == null ){
			synchronized(RongImManager.class){
				if( instance == null ){
					instance = new RongImManager(context);
				}
			}
		}
	}

	public static RongImManager getInstance(){
		return instance;
	}

	/**
	 * The SDK must be ready before init, because RongIM.getInstance() and
	 * RongContext.getInstance() are used here directly.
	 */
	private void initRongIM() {
		RongIM.setUserInfoProvider(this, true);
		RongIM.setGroupInfoProvider(this, true);
		RongIM.setConversationBehaviorListener(this);
		RongIM.setConversationListBehaviorListener(this);
		// The same two-entry array, image and camera, is given to all four conversation types
		// below.
		InputProvider.ExtendProvider[] provider = {
			new ImageInputProvider(RongContext.getInstance()),
			new CameraInputProvider(RongContext.getInstance()),
		};
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.SYSTEM, provider);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, provider);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.APP_PUBLIC_SERVICE, provider);
		// The send listener and the connection-status listener are registered again in
		// registerListeners at the end of this method.
		RongIMClient.setConnectionStatusListener(this);
		RongIM.getInstance().setSendMessageListener(this);
		RongIM.setOnReceiveMessageListener(this);
		registerListeners();
	}

	@Override
	public Group getGroupInfo(String groupId) {
		return null;
	}

	/**
	 * Returns the cached profile at once. On a cache miss it returns null, and any lookup it
	 * starts only fills the cache later.
	 */
	@Override
	public UserInfo getUserInfo(String userId) {
		UserInfo userInfo = UserInfoCache.getInstance().getUserInfo(userId);
		if( userInfo == null ){
			if( UserInfoCache.getInstance() == null ) return userInfo;
			// These four IDs are never fetched from the server. Of them, only "10000" gets a cache
			// entry built locally.
			if( userId.equals("10001") || userId.equals("10000") || userId.equals("KEFU147123146851548") || userId.equals("KEFU147123138665254") ){
				if( userId.equals("10000") ){
					// 系统账号只写入缓存，本次仍返回 null
					UserInfo systemUserInfo = new UserInfo(
							"10000", 
							"系统消息",
							Uri.parse(AppConfig.BASE_URL + "/ImageDefault/SystemServerAvatar.png")
					);
					UserInfoCache.getInstance().saveUser(systemUserInfo, "0");
				}
			}else{
				// Asynchronous: UserInfoResponseHandler saves the result and calls
				// refreshUserInfoCache, so the SDK can show it on a later redraw.
				fetchUserInfo(userId);
			}
		}
		return userInfo;
	}

	/**
	 * Dispatches on the content type. Most types are only logged, while task, contact, comment and
	 * stop-live content produce broadcasts. Returns false in every branch.
	 */
	@Override
	public boolean onReceived(Message message, int left) {
		MessageContent content = message.getContent();
		if (content instanceof TextMessage) {//文本消息
			TextMessage textMessage = (TextMessage) content;
			Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent()+"textMessage.getExtra()"+textMessage.getExtra());
			// Task refresh needs all of these: the sender is "10000" and the extra is non-null and
			// contains "Task". For example, an extra of "Task:update" sends both task broadcasts,
			// and "Wish" sends none.
			if( message.getSenderUserId().equals("10000") && textMessage.getExtra() != null && !textMessage.getExtra().equals("") && textMessage.getExtra().contains("Task") ){
				Intent intent = new Intent();
				intent.setAction("cn.fenreto.wishesbank.test." + "ACTION_EXTRA_GET_TASKS");
				context.sendBroadcast(intent);
				Intent taskIntent = new Intent();
				taskIntent.setAction("cn.fenreto.wishesbank.test." + "ACTION_EXTRA_MAIN_GET_TASKS");				
				context.sendBroadcast(taskIntent);
			}
		} else if (content instanceof ImageMessage) {//图片消息
			ImageMessage imageMessage = (ImageMessage) content;
			Log.d(TAG, "onReceived-ImageMessage:" + (imageMessage.getRemoteUri()));
		} else if (content instanceof VoiceMessage) {//语音消息
			VoiceMessage voiceMessage = (VoiceMessage) content;
			Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
		} else if (content instanceof RichContentMessage) {//图文消息
			RichContentMessage richContentMessage = (RichContentMessage) content;
			Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
		} else if (content instanceof InformationNotificationMessage) {//小灰条通知消息
			InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) content;
			Log.d(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
		} else if (content instanceof ContactNotificationMessage) {//好友通知消息
			ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content;
			Log.d(TAG, "onReceived-ContactNotificationMessage:"+"getExtra;"

					+contactNotificationMessage.getExtra());
			Log.d(TAG, "onReceived-ContactNotificationMessage:"+"+getmessage:"

					+contactNotificationMessage.getMessage().toString());
			// Passes the whole notification message in the "rongCloud" extra, together with a
			// has_message flag of true.
			Intent intent = new Intent();
			intent.setAction("action_demo_receive_message");
			intent.putExtra("rongCloud", contactNotificationMessage);
			intent.putExtra("has_message", true);
			context.sendBroadcast(intent);
		} else if (content instanceof CustomMessage) {
			Log.d(TAG, "============onReceived-CustomMessage================");
			// In the foreground, the main and published comment lists are both refreshed. In the
			// background, only the main list is refreshed and a system notification for the wish
			// ID is posted.
			if (!isAppInBackground(context)){
				context.sendBroadcast(new Intent("cn.fenreto.wishesbank.test.ACTION_EXTRA_MAIN_GET_COMMENTS").putExtra("wishId", ((CustomMessage) content).getContent()));
				context.sendBroadcast(new Intent("cn.fenreto.wishesbank.test.ACTION_EXTRA_PUBLISHED_GET_COMMENTS").putExtra("wishId", ((CustomMessage) content).getContent()));				
			}else{
				context.sendBroadcast(new Intent("cn.fenreto.wishesbank.test.ACTION_EXTRA_MAIN_GET_COMMENTS").putExtra("wishId", ((CustomMessage) content).getContent()));
				showCommentNotification(((CustomMessage) content).getContent());
			}
		} else if (content instanceof StopLiveMessage) {//结束分享消息
			Log.d("TAG", "onReceived-StopLiveMessage");
			Intent intent = new Intent();
			intent.setAction("cn.fenreto.wishesbank.test.ACTION_EXTRA_STOP_LIVE");
			context.sendBroadcast(intent);
		} else {
			Log.d(TAG, "onReceived-其他消息，自己来判断处理");
		}
		return false;
	}

	@Override
	public Message onSend(Message message) {
		//处理消息发送动作
		return message;
	}

	/**
	 * The failure branches take no action. Text, image and voice sends are reported to the server
	 * unless the target is excluded. The voice branch checks the same KEFU IDs as text and
	 * image. Always returns false.
	 */
	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
		//消息发送后的状态处理
		if (message.getSentStatus() == Message.SentStatus.FAILED) {
			if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) 
					|| (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) 
					|| (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {
				//不在讨论组 不在群组 不在聊天室 失败
			} else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
				//你在他的黑名单中
			}
		}
		// This point is reached for failed sends as well, because the status check above never
		// returns early.
		MessageContent content = message.getContent();
		if (content instanceof TextMessage) {//文本消息
			TextMessage textMessage = (TextMessage) content;
			Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
			// contentsType code 0 is text. Image is 1 and voice is 2, below.
			if (
					!(message.getTargetId().equals("KEFU147123146851548")
							|| message.getTargetId().equals("KEFU147123138665254") || 
							message.getTargetId().equals("10000")||
							message.getTargetId().equals("10001"))
					) {
				postContent(textMessage.getContent(), 0, message.getTargetId());
			}
		} else if (content instanceof ImageMessage) {//图片消息
			ImageMessage imageMessage = (ImageMessage) content;
			Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());//原图地址
			if (
					!(message.getTargetId().equals("KEFU147123146851548")
							|| message.getTargetId().equals("KEFU147123138665254") || 
							message.getTargetId().equals("10000") ||
							message.getTargetId().equals("10001")) 
					) {
				// Concatenating with "" turns a null remote Uri into the text "null" instead of
				// throwing.
				postContent(imageMessage.getRemoteUri() + "", 1, message.getTargetId());
			}
		} else if (content instanceof VoiceMessage) {//语音消息
			VoiceMessage voiceMessage = (VoiceMessage) content;
			Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
			if (
					!(message.getTargetId().equals("KEFU147123146851548") || 
							message.getTargetId().equals("KEFU147123138665254") ||
							message.getTargetId().equals("10000") ||
							message.getTargetId().equals("10001")) 
					) {
				postContent(voiceMessage.getUri().toString(), 2, message.getTargetId());
			}
		} else if (content instanceof RichContentMessage) {//图文消息
			RichContentMessage richContentMessage = (RichContentMessage) content;
			Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());

		} else {
			Log.d(TAG, "onSent-其他消息，自己来判断处理");
		}

		return false;
	}

	// 上报发送的消息内容
	private void postContent(String contentString, int type, String kefuId){
		// Each call is a separate asynchronous request. Its reply is only logged by
		// SendMessageResponseHandler, and nothing is retried.
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);		
		// The sender is whoever is logged in when the message is sent, not the message's own
		// sender field.
		params.put("userID", AppConfig.currentUserId);
		params.put("toUserID", kefuId);
		params.put("contents", contentString);
		params.put("contentsType", type);
		HttpUtil.request(AppConfig.ApiUrls.addChatUrl, params, new SendMessageResponseHandler(this));
	}

	@Override
	public boolean onConversationClick(Context context, View view,
			UIConversation uiConversation) {
		return false;
	}

	/**
	 * Clears local history of the long-clicked conversation, using its own type and target ID.
	 */
	@Override
	public boolean onConversationLongClick(Context context, View view,
			UIConversation uiConversation) {
		ToastUtil.log(TAG, "删除聊天记录"+uiConversation.getConversationSenderId());
		if (uiConversation.getConversationSenderId().equals(AppConfig.currentUserId)) {
			ToastUtil.log(TAG, "删除聊天记录");
			RongIM.getInstance().getRongIMClient().clearMessages(uiConversation.getConversationType(), uiConversation.getConversationTargetId());
		}else{
			ToastUtil.log(TAG, "删除聊天记录");
			RongIM.getInstance().getRongIMClient().clearMessages(uiConversation.getConversationType(), uiConversation.getConversationTargetId());
		}
		return false;
	}

	@Override
	public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
		return false;
	}

	@Override
	public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId){
		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		Log.e(TAG, "----onMessageClick");
		if(message.getContent() instanceof LocationMessage){
		}
		if (message.getContent() instanceof RichContentMessage){

			RichContentMessage mRichContentMessage = (RichContentMessage) message.getContent();
			Log.d("Begavior", "extra:" + mRichContentMessage.getExtra());

		} else if (message.getContent() instanceof ImageMessage) {
		}else if (message.getContent() instanceof TextMessage) {
		}

		Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());

		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String s) {
		//地址，电话，短信，邮箱等的监听，返回true，sdk不在处理 false时候，sdk走默认逻辑

		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		Log.e(TAG, "----onMessageLongClick");
		return false;
	}

	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
		Log.e(TAG, "----onUserPortraitClick");
		if (user != null) {
			// The profile screen opens only for non-public-service conversations whose user is not
			// one of the three excluded IDs. "10001" is not excluded here.
			if (!conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)&&
					!conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)&&
					!user.getUserId().equals("10000") &&
					!user.getUserId().equals("KEFU147123146851548") && 
					!user.getUserId().equals("KEFU147123138665254")) {
				Intent intent = null;
				// The user's own portrait opens MyDataActivity without an ID. Any other user goes
				// to OtherDataActivity with the ID parsed as a long, so a non-numeric ID throws
				// NumberFormatException.
				if( !AppConfig.currentUserId.equals( user.getUserId() )  ){
					intent = new Intent(context, OtherDataActivity.class);
					intent.putExtra("id", Long.parseLong(user.getUserId()) );
				}else{
					intent = new Intent(context, MyDataActivity.class);
				}
				context.startActivity(intent);
			}
		}

		return false;

	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
		Log.e(TAG, "----onUserPortraitLongClick");

		// This is the only conversation callback in this class that returns true.
		return  true;
	}

	/**
	 * Public and also called at the end of initRongIM, so each call registers this instance again
	 * as the send and connection-status listener.
	 */
	public void registerListeners(){
		RongIM.getInstance().setSendMessageListener(this);
		//注册断开状态的监听
		RongIM.getInstance().getRongIMClient();
		RongIMClientWrapper.setConnectionStatusListener(this);
	}


	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
		ToastUtil.log(TAG, "onChanged:" + connectionStatus);
		// Matches by the status's message text, not by enum identity. Any other status is only
		// logged.
		if (connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getMessage())){
			showKickedDialog();
			// The dialog the user sees is built in KickedOfflineHandler.handleMessage. Posting the
			// message moves that work onto the Looper of the thread that constructed this manager,
			// instead of running it inside the SDK callback.
			handler.sendEmptyMessage(0);

		}
	}

	private AlertDialog.Builder dialogBuilder;
	/**
	 * Builds a non-cancellable warning whose confirm button runs LogoutClickListener. The builder
	 * is stored in dialogBuilder and is not shown from this method.
	 */
	private void showKickedDialog(){
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle("警告");
		dialogBuilder.setMessage("您的账号在其他地方登陆,请注意密码是否泄漏！");
		dialogBuilder.setPositiveButton("确定", new LogoutClickListener(this));
		dialogBuilder.setCancelable(false);
	}

	/**
	 * Clears the stored login fields and the in-memory user and token, starts the login screen,
	 * then empties the user cache, disconnects and logs out of RongIM, kills the SDK's push
	 * process and finishes every tracked activity.
	 */
	final void logout2(){
		SharedPreferences sharedPreferences = context.getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);
		PrefsUtil.putString2(sharedPreferences, "userID", "");
		PrefsUtil.putString2(sharedPreferences, "passwordState", "");
		PrefsUtil.putString2(sharedPreferences, "entrySecret", "");
		PrefsUtil.putString2(sharedPreferences, "entrySecret", "");
		PrefsUtil.putString2(sharedPreferences, "rytoken", "");
		PrefsUtil.putString2(sharedPreferences, "rytoken", null);
		AppConfig.currentUserId = "";
		AppConfig.currentToken = "";
		// FLAG_ACTIVITY_NEW_TASK is required because context may be a non-activity context.
		context.startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		UserInfoCache.getInstance().clearAll();
		if( RongIM.getInstance() != null ){
			RongIM.getInstance().disconnect();
		}
		RongIM.getInstance().logout();
		ActivityManager manager = (ActivityManager) context .getSystemService(Context.ACTIVITY_SERVICE);
		manager.killBackgroundProcesses("io.rong.push");
		ActivityStackManager.getInstance().finishAllActivities();
	}

	/**
	 * Created during construction, so it is bound to the Looper of the thread that called init.
	 */
	private Handler handler = new KickedOfflineHandler(this);

	/**
	 * A single listener slot. Each call to setUserInfoCallback replaces the previous one, and
	 * UserInfoResponseHandler calls it after each successful fetch.
	 */
	UserInfoCallback userInfoCallback;

	public interface UserInfoCallback{
		void onUserInfoReceived(UserInfo userInfo);
	}

	public void setUserInfoCallback(UserInfoCallback callback){
		this.userInfoCallback = callback;
	}

	@SuppressLint("NewApi")
	public void showCommentNotification(String wishId) {
		Intent intent = new Intent(context, CommentsActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("wishID", wishId);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
		// extras. With two comments in a row, tapping opens the second wish ID.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				RongContext.getInstance(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Devices below API 11 get the deprecated constructor with sound only. Newer ones use the
		// builder with DEFAULT_ALL and a large icon.
		if (Build.VERSION.SDK_INT < 11) {
			@SuppressWarnings("deprecation")
			Notification notification = new Notification(RongContext.getInstance().getApplicationInfo().icon,
					"",
					System.currentTimeMillis());
			notification.setLatestEventInfo(RongContext.getInstance(), "收到一条新的评论", "点击查看", 
					pendingIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults= Notification.DEFAULT_SOUND;
			NotificationManager notification_manager = (NotificationManager)RongContext.getInstance().getSystemService(
					Context.NOTIFICATION_SERVICE);
			// Notification ID 0 is shared by both branches, so each new comment replaces the
			// previous notification instead of adding one.
			notification_manager.notify(0, notification);
		} else {
			Notification notification = new Notification.Builder(RongContext.getInstance())
			.setLargeIcon(loadAppIcon())
			.setSmallIcon(R.drawable.logo_icon)
			.setTicker("")
			.setContentTitle("收到一条新的评论")
			.setContentText("点击查看")
			.setContentIntent(pendingIntent)
			.setAutoCancel(true)
			.setDefaults(Notification.DEFAULT_ALL)
			.build();
			NotificationManager notification_manager = (NotificationManager)RongContext.getInstance().getSystemService(
					RongContext.getInstance().NOTIFICATION_SERVICE);
			notification_manager.notify(0, notification);
		}
	}

	/**
	 * Supplies the large icon for the builder branch, taken from the application's own launcher
	 * icon.
	 */
	private Bitmap loadAppIcon() {
		BitmapDrawable  drawable   =   (BitmapDrawable)RongContext.getInstance().getApplicationInfo().loadIcon(
				RongContext.getInstance().getPackageManager());
		return drawable.getBitmap();
	}


	/**
	 * Looks for the process named after the package. Only IMPORTANCE_BACKGROUND counts as
	 * background, so foreground, visible or service importance, or no matching process at all,
	 * returns false.
	 */
	public boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		List<RunningAppProcessInfo> tasks = am.getRunningAppProcesses();  
		for (RunningAppProcessInfo runningAppProcessInfo : tasks) {
			if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
				if (runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) { // 后台运行
					Log.i("后台", runningAppProcessInfo.processName);
					return true;
				} else { // 前台运行    
					Log.i("前台", runningAppProcessInfo.processName);
					return false;
				}
			}
		}
		return false;
	}



	/**
	 * 获取发送者信息.
	 */
	private void fetchUserInfo(String userID) {

		// Nothing is cached until the reply arrives, so repeated lookups of the same missing ID
		// each send a new request.
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);		
		params.put("userID", userID);

		HttpUtil.request(AppConfig.ApiUrls.getUserInfoUrl, params, new UserInfoResponseHandler(this));
	}
}
