/*
 * Holds process-wide settings as static fields: the server base read once from system properties,
 * endpoint strings built from it, session and location values that any code may read or overwrite,
 * external storage folders, and the codes pages pass through startActivityForResult and setResult.
 * Each nested class initialises separately on its first access, so ApiUrls fixes its strings and
 * StoragePaths creates its folders only then. Many codes are aliases of one value, so a receiver
 * sees a single number for all names in a group.
 */
package api;

import android.os.Environment;

import java.io.File;

import cn.fenreto.xiyou.data.UserData;

/* 全局配置：服务器地址、接口地址、当前会话、定位信息、本地路径和页面返回码 */
public class AppConfig {

	/** 服务器地址，可用系统属性 xiyou.server 指向别处 */
	public static final String BASE_URL = System.getProperty("xiyou.server", "http://203.0.113.10:6280");
	/** 点播接口地址，可用系统属性 xiyou.vod 指向别处 */
	public static final String VOD_BASE_URL = System.getProperty("xiyou.vod", "https://vod.api.qcloud.com");

	/* 当前登录用户 */
	public static String currentUserId;
	/* 登录凭证，存于偏好设置的 "entrySecret" */
	public static String currentToken;
	/* 融云令牌，存于偏好设置的 "rytoken" */
	public static String currentNickname;
	/**
	 * Like the three strings above it, this is a plain mutable static with no locking: it starts
	 * null, holds whatever was last assigned, and is lost when the process restarts, so readers
	 * must handle null.
	 */
	public static UserData currentUser;

	/* 最近一次定位 */
	public static class LocationInfo {
		/**
		 * Latitude and longitude start at 0.0 and stay there until something stores a location, so
		 * a reader cannot tell "no fix yet" from a real reading at (0, 0).
		 */
		public static double latitude;
		public static double longitude;
		/**
		 * Null until something assigns it.
		 */
		public static String cityName;
	}

	/* 本地存储路径；文件夹在第一次用到时创建，调用处直接往里写文件 */
	public static class StoragePaths {
		/**
		 * Both paths are computed and their folders created in field order, cameraDir then
		 * mediaDir, when StoragePaths is first touched. They are not final, so code may repoint
		 * them later.
		 */
		public static String cameraDir = folder("/fenreto/wishesbank/Camera/");
		public static String mediaDir = folder("/fenreto/wishesbank/Media/");

		/**
		 * Appends name to the external storage root. Both names passed here start and end with
		 * '/', so a root R gives R + "/fenreto/wishesbank/Camera/", and callers add a file name
		 * straight onto it.
		 */
		private static String folder(String name) {
			String path = Environment.getExternalStorageDirectory().getPath() + name;
			// mkdirs also builds any missing parent folders, and its result is ignored. The path
			// is returned whether the folder already existed, was created, or could not be made,
			// so a failure only shows when a file is written.
			new File(path).mkdirs();
			return path;
		}
	}

	/* startActivityForResult 的请求码 */
	public static class RequestCodes {
		/**
		 * These are compile-time constants, so the compiler copies the numbers into every class
		 * that uses them, and each user must be recompiled after a value changes. Request codes
		 * run from 201 to 208 and result codes from 101 to 116, so no request code equals any
		 * result code.
		 */
		public static final int EDIT_INPUT = 201;
		public static final int EDIT_SELECTION = 202;
		public static final int EDIT_BIRTH = 203;
		public static final int OTHER_DATA = 204;
		/**
		 * REQUEST_OTHER_DATA is OTHER_DATA (204), so only one of the two can be a case label in a
		 * given switch, because Java rejects duplicate case values. RECHARGE_REQUEST and RECHARGE
		 * (205) follow the same rule.
		 */
		public static final int REQUEST_OTHER_DATA = OTHER_DATA;
		public static final int RECHARGE = 205;
		public static final int RECHARGE_REQUEST = RECHARGE;
		public static final int CASH_REQUEST = 206;
		public static final int publishedWishRequest = 207;
		/**
		 * RequestCodes.SEARCH_USERS is 208 and ResultCodes.SEARCH_USERS is 112. EDIT_INPUT and
		 * EDIT_SELECTION are also defined in both classes with different values. Code must
		 * therefore qualify these names with their class, since statically importing both classes
		 * makes them ambiguous.
		 */
		public static final int SEARCH_USERS = 208;
	}

	/* setResult 的返回码；同一含义的不同名字取同一个值 */
	public static class ResultCodes {
		/* 愿望已查看，转给附近页 */
		public static final int nearResult = 101;
		/**
		 * Each group below starts with a new value and then aliases it. RESULT_CHECKED and
		 * nearResult both arrive as 101, so onActivityResult handles them as one case.
		 */
		public static final int RESULT_CHECKED = nearResult;
		/* 任务状态变化（stateChanged, hasNewTask） */
		public static final int newTaskResult = 102;
		/**
		 * Four names share 102, so a page that returns investmentResultCode is handled exactly
		 * like one returning WISH_STATE_CHANGED. Any difference must come from the returned
		 * Intent.
		 */
		public static final int WISH_STATE_CHANGED = newTaskResult;
		public static final int investInResultCode = newTaskResult;
		public static final int investmentResultCode = newTaskResult;
		/* 关注愿望变化，附近页重新加载 */
		public static final int nearRefreshResult = 103;
		public static final int RESULT_ATTENTION_CHANGED = nearRefreshResult;
		/* 转给我的页面（stateChanged） */
		public static final int myselfResult = 104;
		/**
		 * tasksResult and tasksAllResult both equal myselfResult (104), so only one of the three
		 * can be a case label in one switch.
		 */
		public static final int tasksResult = myselfResult;
		public static final int tasksAllResult = myselfResult;
		/* 资料已保存（isSaved），转给我的页面 */
		public static final int myselfInfoResult = 105;
		/**
		 * DATA_SAVED (105) differs from myselfResult (104), so a switch on the code can tell the
		 * two apart.
		 */
		public static final int DATA_SAVED = myselfInfoResult;
		/* 重新加载愿望 */
		public static final int REFRESH_WISH = 106;
		/**
		 * PUBLISH_SUCCESS shares 106 with REFRESH_WISH, so the caller receives the same code for
		 * both.
		 */
		public static final int PUBLISH_SUCCESS = REFRESH_WISH;
		/* 资料编辑（type, content） */
		public static final int EDIT_INPUT = 107;
		/**
		 * ResultCodes.EDIT_INPUT (107) differs from RequestCodes.EDIT_INPUT (201), so comparing
		 * against the other class's EDIT_INPUT never matches.
		 */
		public static final int INPUT_EDITED = EDIT_INPUT;
		public static final int EDIT_SELECTION = 108;
		/**
		 * editSelection and SELECTION_EDITED both equal EDIT_SELECTION, which is 108.
		 */
		public static final int editSelection = EDIT_SELECTION;
		public static final int SELECTION_EDITED = EDIT_SELECTION;
		/**
		 * BIRTH_EDITED (109) has no alias.
		 */
		public static final int BIRTH_EDITED = 109;
		public static final int EDIT_STYLE = 110;
		/**
		 * UNHANDLED is EDIT_STYLE (110), so a receiver cannot tell an EDIT_STYLE result from an
		 * UNHANDLED one.
		 */
		public static final int UNHANDLED = EDIT_STYLE;
		/* 关注关系变化（changeFocus） */
		public static final int focusChanged = 111;
		/**
		 * RELATION_CHANGED aliases focusChanged (111).
		 */
		public static final int RELATION_CHANGED = focusChanged;
		/**
		 * Unlike its neighbours, SEARCH_USERS (112) has a single name in this class.
		 */
		public static final int SEARCH_USERS = 112;
		/* 充值（isRecharged） */
		public static final int RECHARGE_RESULT = 113;
		/**
		 * RECHARGE_SUCCESS and RESULT_RECHARGED both equal RECHARGE_RESULT (113), so any of the
		 * three passed to setResult gives the caller the same code.
		 */
		public static final int RECHARGE_SUCCESS = RECHARGE_RESULT;
		public static final int RESULT_RECHARGED = RECHARGE_RESULT;
		/* 提现（isCashed） */
		public static final int CASH_RESULT = 114;
		/**
		 * CASH_OK equals CASH_RESULT (114).
		 */
		public static final int CASH_OK = CASH_RESULT;
		/* 录音页取消（isCanceled） */
		public static final int CANCELED_RESULT = 115;
		/**
		 * photoCanceled shares 115 with CANCELED_RESULT, so the receiver sees 115 whichever name
		 * the sender used.
		 */
		public static final int photoCanceled = CANCELED_RESULT;
		/* 动态已删除（isdelete） */
		public static final int updatesDeleted = 116;
	}

	/* 服务器接口地址 */
	public static class ApiUrls {
		/**
		 * Each URL is BASE_URL plus "/api/" plus the field name without its Url suffix, joined
		 * when ApiUrls is first initialised. BASE_URL comes from System.getProperty, so these are
		 * not compile-time constants, and a property set after AppConfig has loaded changes
		 * nothing. With xiyou.server set to S, addAttentionUrl is S + "/api/addAttention". A base
		 * ending in '/' gives a doubled slash.
		 */
		public static final String addAttentionUrl = BASE_URL + "/api/addAttention";
		public static final String addChatUrl = BASE_URL + "/api/addChat";
		public static final String addLargeAmountSupportUrl = BASE_URL + "/api/addLargeAmountSupport";
		public static final String addLiveRecordUrl = BASE_URL + "/api/addLiveRecord";
		public static final String addProsecutionUrl = BASE_URL + "/api/addProsecution";
		public static final String addTaskProsecutionByReceiverUrl = BASE_URL + "/api/addTaskProsecutionByReceiver";
		public static final String addTaskProsecutionBySupporterUrl = BASE_URL + "/api/addTaskProsecutionBySupporter";
		public static final String addUserAuthenticationUrl = BASE_URL + "/api/addUserAuthentication";
		public static final String addWishAttentionUrl = BASE_URL + "/api/addWishAttention";
		public static final String addWishCheckUrl = BASE_URL + "/api/addWishCheck";
		public static final String addWishCommentUrl = BASE_URL + "/api/addWishComment";
		public static final String addWishImgAudioUrl = BASE_URL + "/api/addWishImgAudio";
		public static final String addWishProsecutionUrl = BASE_URL + "/api/addWishProsecution";
		public static final String addWishSupportTipCommentUrl = BASE_URL + "/api/addWishSupportTipComment";
		public static final String agreeLargeSupportUrl = BASE_URL + "/api/agreeLargeSupport";
		public static final String autoLoginUrl = BASE_URL + "/api/autoLogin";
		public static final String bindWeiboUrl = BASE_URL + "/api/bindWeibo";
		public static final String cancelAttentionUrl = BASE_URL + "/api/cancelAttention";
		public static final String cancelCrowdFundingUrl = BASE_URL + "/api/cancelCrowdFunding";
		public static final String cancelWishAttentionUrl = BASE_URL + "/api/cancelWishAttention";
		public static final String cancelWishUrl = BASE_URL + "/api/cancelWish";
		public static final String complainTaskUrl = BASE_URL + "/api/complainTask";
		public static final String confirmTaskFinishedByReceiverUrl = BASE_URL + "/api/confirmTaskFinishedByReceiver";
		public static final String confirmTaskFinishedBySupporterUrl = BASE_URL + "/api/confirmTaskFinishedBySupporter";
		public static final String confirmTaskUrl = BASE_URL + "/api/confirmTask";
		public static final String copyImageUrl = BASE_URL + "/api/copyImage";
		public static final String crowdFundingDetailUrl = BASE_URL + "/api/crowdFundingDetail";
		public static final String deleteAudioUrl = BASE_URL + "/api/deleteAudio";
		public static final String deleteImageUrl = BASE_URL + "/api/deleteImage";
		public static final String deleteWishCommentUrl = BASE_URL + "/api/deleteWishComment";
		public static final String deleteWishImgAudioUrl = BASE_URL + "/api/deleteWishImgAudio";
		public static final String enterPlayRoomUrl = BASE_URL + "/api/enterPlayRoom";
		public static final String freeFromAttentionBlacklistUrl = BASE_URL + "/api/freeFromAttentionBlacklist";
		public static final String getAdvertListUrl = BASE_URL + "/api/getAdvertList";
		public static final String getAttentionBlackListUrl = BASE_URL + "/api/getAttentionBlackList";
		public static final String getAttentionListForMeUrl = BASE_URL + "/api/getAttentionListForMe";
		public static final String getAttentionListUrl = BASE_URL + "/api/getAttentionList";
		public static final String getAttentionRelationTypeUrl = BASE_URL + "/api/getAttentionRelationType";
		public static final String getAvailablePlayRoomIdUrl = BASE_URL + "/api/getAvailablePlayRoomId";
		public static final String getCrowdFundingUrl = BASE_URL + "/api/getCrowdFunding";
		public static final String getGetTaskListUrl = BASE_URL + "/api/getGetTaskList";
		public static final String getGiftRecordUrl = BASE_URL + "/api/getGiftRecord";
		public static final String getGiftStoreListUrl = BASE_URL + "/api/getGiftStoreList";
		public static final String getGuardUrl = BASE_URL + "/api/getGuard";
		public static final String getLargeAmountSupportListUrl = BASE_URL + "/api/getLargeAmountSupportList";
		public static final String getLiveRecordByUserUrl = BASE_URL + "/api/getLiveRecordByUser";
		public static final String getLiveRecordListByWishUrl = BASE_URL + "/api/getLiveRecordListByWish";
		public static final String getMessageEngineTokenUrl = BASE_URL + "/api/getMessageEngineToken";
		public static final String getMobileIdentifyingCodeUrl = BASE_URL + "/api/getMobileIdentifyingCode";
		public static final String getNearWishesUrl = BASE_URL + "/api/getNearWishes";
		public static final String getOneCrowdFundingUrl = BASE_URL + "/api/getOneCrowdFunding";
		public static final String getPocketActiveAmountUrl = BASE_URL + "/api/getPocketActiveAmount";
		public static final String getPocketInfoUrl = BASE_URL + "/api/getPocketInfo";
		public static final String getPocketLogListUrl = BASE_URL + "/api/getPocketLogList";
		public static final String getPocketWithdrawalRateUrl = BASE_URL + "/api/getPocketWithdrawalRate";
		public static final String getPopularityListUrl = BASE_URL + "/api/getPopularityList";
		public static final String getRealPlayRoomUserDataUrl = BASE_URL + "/api/getRealPlayRoomUserData";
		public static final String getRechargeCardListUrl = BASE_URL + "/api/getRechargeCardList";
		public static final String getRichListUrl = BASE_URL + "/api/getRichList";
		public static final String getSmallAmountSupportListUrl = BASE_URL + "/api/getSmallAmountSupportList";
		public static final String getSquareBarImageUrl = BASE_URL + "/api/getSquareBarImage";
		public static final String getStyleStoreListUrl = BASE_URL + "/api/getStyleStoreList";
		public static final String getSupportTaskListUrl = BASE_URL + "/api/getSupportTaskList";
		public static final String getSupportersOfUserUrl = BASE_URL + "/api/getSupportersOfUser";
		public static final String getTencentLoginSigUrl = BASE_URL + "/api/getTencentLoginSig";
		public static final String getUnfinishedGetAndSupportTaskCountUrl = BASE_URL + "/api/getUnfinishedGetAndSupportTaskCount";
		public static final String getUserActivityUrl = BASE_URL + "/api/getUserActivity";
		public static final String getUserCrowdFundingHistoryUrl = BASE_URL + "/api/getUserCrowdFundingHistory";
		public static final String getUserInfoUrl = BASE_URL + "/api/getUserInfo";
		public static final String getUserListUrl = BASE_URL + "/api/getUserList";
		public static final String getUserPopularityUrl = BASE_URL + "/api/getUserPopularity";
		public static final String getUsersSupportedByUserUrl = BASE_URL + "/api/getUsersSupportedByUser";
		public static final String getVirtualPlayRoomUserDataUrl = BASE_URL + "/api/getVirtualPlayRoomUserData";
		public static final String getWishAttentionUpdateListUrl = BASE_URL + "/api/getWishAttentionUpdateList";
		public static final String getWishCommentListByImgAudioUrl = BASE_URL + "/api/getWishCommentListByImgAudio";
		public static final String getWishCommentListByWishUrl = BASE_URL + "/api/getWishCommentListByWish";
		public static final String getWishDetailUrl = BASE_URL + "/api/getWishDetail";
		public static final String getWishImgAudioInfoUrl = BASE_URL + "/api/getWishImgAudioInfo";
		public static final String getWishImgAudioListUrl = BASE_URL + "/api/getWishImgAudioList";
		public static final String getWishInfoUrl = BASE_URL + "/api/getWishInfo";
		public static final String getWishListByUserUrl = BASE_URL + "/api/getWishListByUser";
		public static final String getWishListOfAttentionUserUrl = BASE_URL + "/api/getWishListOfAttentionUser";
		public static final String getWishListWithoutUidUrl = BASE_URL + "/api/getWishListWithoutUid";
		public static final String giftRecordUrl = BASE_URL + "/api/giftRecord";
		public static final String inTaskCountUrl = BASE_URL + "/api/inTaskCount";
		public static final String isCrowdFundingLoadingUrl = BASE_URL + "/api/isCrowdFundingLoading";
		public static final String isExistCrowdFundingUrl = BASE_URL + "/api/isExistCrowdFunding";
		public static final String isExistMobileUrl = BASE_URL + "/api/isExistMobile";
		public static final String isExistOngoingWishUrl = BASE_URL + "/api/isExistOngoingWish";
		public static final String isExistWishAttentionUrl = BASE_URL + "/api/isExistWishAttention";
		public static final String isServerUpdatingUrl = BASE_URL + "/api/isServerUpdating";
		public static final String isUserLiveVideoLimitedUrl = BASE_URL + "/api/isUserLiveVideoLimited";
		public static final String joinCrowdFundingUrl = BASE_URL + "/api/joinCrowdFunding";
		public static final String leavePlayRoomUrl = BASE_URL + "/api/leavePlayRoom";
		public static final String liveRecordUrl = BASE_URL + "/api/liveRecord";
		public static final String loginByMobileUrl = BASE_URL + "/api/loginByMobile";
		public static final String logoutUrl = BASE_URL + "/api/logout";
		public static final String modifyPasswordByMobileUrl = BASE_URL + "/api/modifyPasswordByMobile";
		public static final String modifyPasswordWithoutOldUrl = BASE_URL + "/api/modifyPasswordWithoutOld";
		public static final String modifyPlayVoiceUrl = BASE_URL + "/api/modifyPlayVoice";
		public static final String modifyUserLongitudeLatitudeUrl = BASE_URL + "/api/modifyUserLongitudeLatitude";
		public static final String modifyVibrateUrl = BASE_URL + "/api/modifyVibrate";
		public static final String outTaskCountUrl = BASE_URL + "/api/outTaskCount";
		public static final String publishSystemMessageUrl = BASE_URL + "/api/publishSystemMessage";
		public static final String publishWishAudioUrl = BASE_URL + "/api/publishWishAudio";
		public static final String publishWishUrl = BASE_URL + "/api/publishWish";
		public static final String pullIntoAttentionBlacklistUrl = BASE_URL + "/api/pullIntoAttentionBlacklist";
		public static final String rechargePocketUrl = BASE_URL + "/api/rechargePocket";
		public static final String refuseLargeSupportUrl = BASE_URL + "/api/refuseLargeSupport";
		public static final String registerByPhoneUrl = BASE_URL + "/api/registerByPhone";
		public static final String searchUserUrl = BASE_URL + "/api/searchUser";
		public static final String sendGiftUrl = BASE_URL + "/api/sendGift";
		public static final String setPlayRoomClosedUrl = BASE_URL + "/api/setPlayRoomClosed";
		public static final String setPlayRoomOpenUrl = BASE_URL + "/api/setPlayRoomOpen";
		public static final String successfulCasesUrl = BASE_URL + "/api/successfulCases";
		public static final String supportWishUrl = BASE_URL + "/api/supportWish";
		public static final String tasksUrl = BASE_URL + "/api/tasks";
		public static final String tokenUrl = BASE_URL + "/api/token";
		public static final String updateLastLoginTimeUrl = BASE_URL + "/api/updateLastLoginTime";
		public static final String updateLiveNumberAddUrl = BASE_URL + "/api/updateLiveNumberAdd";
		public static final String updateUserInfoUrl = BASE_URL + "/api/updateUserInfo";
		public static final String updateWishAudioUrl = BASE_URL + "/api/updateWishAudio";
		public static final String uploadAudioBase64Url = BASE_URL + "/api/uploadAudioBase64";
		public static final String uploadImageBase64Url = BASE_URL + "/api/uploadImageBase64";
		/**
		 * Entries are sorted by field name. A new endpoint goes in its sorted place and follows
		 * the same BASE_URL + "/api/" pattern.
		 */
		public static final String withdrawPocketUrl = BASE_URL + "/api/withdrawPocket";
		/** 微博用户信息接口（微博开放平台），可用系统属性 xiyou.weibo 指向别处 */
		public static final String weiboUserShowUrl = System.getProperty("xiyou.weibo", "https://api.weibo.com") + "/2/users/show.json";
	}
}
