/*
 * Runs one live video room screen for either the host or a viewer. onCreate must run first: it
 * reads the room, wish, group and identifier extras, builds the member lists from qavsdkControl,
 * and then calls initViews and initMemberGrid, which rely on userInfo, qavsdkControl and
 * memberAdapter already being set. Room events travel as TIM custom messages whose "&"-separated
 * fields are built by the send methods and parsed back in handleCustomMessage, which updates the
 * member lists, the member grid, the local mic and the local camera. Wallet, gift, support and
 * crowdfunding actions are HTTP posts through HttpUtil, and their results go to handler objects
 * constructed with this activity. exitLive tears the room down, and onDestroy unregisters the
 * receivers and stops the refresh timer.
 */
package cn.fenreto.xiyou.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.DialogItemClickListener;
import cn.fenreto.wishesbank.view.ChartDialog;
import cn.fenreto.wishesbank.view.CircleImageView;
import cn.fenreto.wishesbank.view.FundAmountDialog;
import cn.fenreto.wishesbank.view.GiftDialog;
import cn.fenreto.wishesbank.view.SupportLargeDialog;
import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.ChatMsgListAdapter;
import cn.fenreto.xiyou.adapter.GiftGridAdapter;
import cn.fenreto.xiyou.adapter.GiftPageAdapter;
import cn.fenreto.xiyou.adapter.MemberAdapter;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.data.CrowdFundingData;
import cn.fenreto.xiyou.data.CrowdFundingUserGetData;
import cn.fenreto.xiyou.data.GiftData;
import cn.fenreto.xiyou.data.LiveRecord;
import cn.fenreto.xiyou.data.MemberInfo;
import cn.fenreto.xiyou.data.VirtualAudienceData;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.im.model.ChatEntity;
import cn.fenreto.xiyou.im.model.UserInfo;
import cn.fenreto.xiyou.tencent.control.QavsdkControl;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.AvUtil;
import cn.fenreto.xiyou.util.Base64Codec;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.TimeUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.loopj.android.http.MySSLSocketFactory;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;
import com.tencent.av.utils.PhoneStatusTools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import api.AppConfig;
import api.AppConfig.RequestCodes;
import api.AppConfig.ResultCodes;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Acts as the click listener for three sources: the main screen buttons go to onClick, the
 * crowdfunding amount dialog goes to onFundButtonClick, and the gift and support dialogs go to
 * onDialogItemClick. That is why those dialogs are constructed with this.
 */
public class AvActivity extends Activity implements View.OnClickListener,
        FundAmountDialog.OnFundButtonClickListener, DialogItemClickListener {

    /**
     * 直播过程中发送的自定义消息类型
     * 数据格式: key1 & key2 & key3 & key4 & ... &
     */
    private static final int MSG_PRAISE = 1;
    /**
     * The type number travels as the second "&" field and the sender's user id as the first.
     * handleCustomMessage switches on the second field, so these values must match on every
     * client. Praise, enter, exit, host pause and gift messages go to the whole group
     * conversation.
     */
    private static final int MSG_MEMBER_ENTER = 2;
    private static final int MSG_MEMBER_EXIT = 3;
    /**
     * Codes 4 through 11 go over one-to-one C2C conversations to a single member rather than to
     * the group. Each is built by one of the send or answer methods below.
     */
    private static final int MSG_VC_INVITE = 4;
    private static final int MSG_ANSWER_YES = 5;
    private static final int MSG_ANSWER_NO = 6;
    private static final int MSG_MIC_TOGGLE = 7;
    private static final int MSG_MIC_ALLOW = 8;
    private static final int MSG_CAMERA_TOGGLE = 9;
    private static final int MSG_CAMERA_ALLOW = 10;
    private static final int MSG_VIDEO_END = 11;
    private static final int MSG_HOST_PAUSE = 12;
    private static final int MSG_GIFT = 13;

    /**
     * Ids passed to showDialog. onCreateDialog turns the AT_ ids into progress dialogs kept in
     * fields, and the FAILED ids into error dialogs whose message onPrepareDialog fills with
     * errorCode or switchErrorCode.
     */
    private static final int DIALOG_INIT = 0;
    private static final int DIALOG_AT_ON_CAMERA = 1;
    private static final int DIALOG_ON_CAMERA_FAILED = 2;
    private static final int DIALOG_AT_OFF_CAMERA = 3;
    private static final int DIALOG_OFF_CAMERA_FAILED = 4;
    private static final int DIALOG_AT_SWITCH_FRONT_CAMERA = 5;
    private static final int DIALOG_SWITCH_FRONT_CAMERA_FAILED = 6;
    private static final int DIALOG_AT_SWITCH_BACK_CAMERA = 7;
    private static final int DIALOG_SWITCH_BACK_CAMERA_FAILED = 8;
    private static final int DIALOG_AT_CLOSE_ROOM = 9;

    private static final int MODE_SINGLE = 1;
    private static final int MODE_DOUBLE = 2;
    /**
     * What-codes posted to uiHandler. For example, WHAT_MEMBER_CHANGED follows a new member entry,
     * and WHAT_GROUP_DELETED follows a delete-group system element in refreshChat.
     */
    private static final int WHAT_REFRESH = 256;
    static final int WHAT_DURATION_TICK = 257;
    private static final int WHAT_SESSION_TICK = 258;
    static final int WHAT_MEMBER_CHANGED = 259;
    private static final int WHAT_CHAT_REFRESH = 260;
    private static final int WHAT_STOP_RECORD = 261;
    static final int WHAT_START_RECORD = 262;
    static final int WHAT_GROUP_DELETED = 263;
    private static final int WHAT_LOAD_MORE = 264;
    private static final int WHAT_SHOW_TIP = 265;
    private static final int WHAT_SEND_TOO_LONG = 266;
    private static final int ROLE_CAP_COUNT = 3;
    /**
     * initMemberGrid uses the same 38 dp as a literal when it works out memberItemWidth.
     */
    private static final int MEMBER_ITEM_DP_WIDTH = 38;
    private static final int ONE_SECOND_MS = 1000;
    private static final String TAG = "AvActivity";
    private static final String DEFAULT_DESC = "0";
    /**
     * Static, so the flag outlives a single activity instance. refreshChat sets it when a
     * delete-group system element arrives, and onResume clears it.
     */
    private static boolean groupDeleted = false;
    /**
     * Within this class it is only logged in fetchMemberInfo and cleared in onStop.
     */
    private static boolean hasPullMemberList = false;
    private static final String[] sdkTypeNames = {
            "普通开发SDK业务",
            "",
            "滨海摄像头SDK业务"
    };
    /**
     * Reassigned by every C2C send to point at the member being addressed, so it holds the most
     * recent one-to-one conversation used.
     */
    private TIMConversation privateConversation;
    /**
     * Backing list of chatAdapter, created in initGroupChat. Its first entry is the local room
     * notice added there; refreshChat and showTextMessage append to it.
     */
    private List<ChatEntity> chatEntities;
    ChatMsgListAdapter chatAdapter;
    QavsdkControl qavsdkControl;
    PowerManager.WakeLock wakeLock;
    Context appContext;
    UserInfo userInfo;
    /**
     * Read from the "roomnum" extra in onCreate and copied into relationId and roomIdText. As a
     * result, the relation id given to recording and push calls equals the room number.
     */
    private int roomNum;
    String groupId;
    private Dialog dialog;
    private EditText commentEdit1;
    private EditText commentEdit2;
    private EditText commentEdit3;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private ListView chatListView;
    private EditText inputEdit;
    private Button sendButton;
    private InputMethodManager inputMethodManager;
    TIMConversation groupConversation;
    private TIMConversation systemConversation;
    private ImageButton closeButton;
    private TextView titleText;
    /**
     * Seconds since the epoch, set when initGroupChat runs.
     */
    private long lastChatTime;
    /**
     * Created in initViews and replaced in requestRemoteView, where it runs DurationTimerTask
     * every second. exitLive cancels it only when groupJoined is true.
     */
    Timer sessionTimer;
    private Timer chatTimer;
    DurationTimerTask durationTask;
    /**
     * The one stream id that stopMultiVideoStream asks to stop.
     */
    long pushStreamId;
    MemberAdapter memberAdapter;
    private String wishId;
    private CheckBox checkBox3;
    GridView memberGrid;
    private float screenDensity;
    WBApplication app;
    private int relationId;
    /**
     * Running total of the counts carried in the third field of praise messages.
     */
    int receivedVoteCount;
    private LinearLayout hostLayout;
    CircleImageView avatarView;
    TextView usernameText;
    private TextView memberCountText;
    private ImageButton inputShowButton;
    private LinearLayout sendCommentLayout;
    private LinearLayout bottomLayout;
    RelativeLayout supportLayout;
    Button sendCommentButton;
    InputMethodManager inputManager;
    EditText commentEdit;
    private ImageView verifyIcon;
    /**
     * Built once in initViews with this as item listener; showGiftDialog fills its pager each time
     * it opens.
     */
    GiftDialog giftDialog;
    SupportLargeDialog supportDialog;
    /**
     * Starts empty in initViews; showGiftDialog splits it into pages of eight.
     */
    ArrayList<GiftData> giftList;
    /**
     * Stays null until a gift is picked; the send button in onDialogItemClick refuses to send
     * while it is null.
     */
    GiftData selectedGift;
    TIMAvManager.RecordParam recordParam;
    private Dialog notifyDialog;
    /**
     * Width of one member cell in pixels, equal to 38 dp times the screen density. For example, 38
     * × 2.0 = 76 px.
     */
    int memberItemWidth;
    WarningAlertDialog confirmDialog;
    TextView dialogTitle;
    private TextView dialogSubtitle;
    /**
     * Created lazily by showFundingDialog and reused after that.
     */
    FundAmountDialog fundingDialog;
    private ChartDialog chartDialog;
    /**
     * Ten-second countdown created in onCreate. Its onFinish calls checkAudienceTimeouts, which
     * starts it again while some virtual audience member is still due.
     */
    CountDownFinisher countDownTimer;
    private ImageButton sendGiftButton;
    ImageButton fundingButton;
    private ImageButton beautyButton;
    /**
     * Amount chosen in the support dialog. It is reset to 10 when the dialog opens and moves in
     * steps of 10 in onDialogItemClick.
     */
    private int supportAmount;
    private int statusCounter;
    WishesData wishData;
    private String supportContent;
    ImageView giftBannerImage;
    RelativeLayout giftBannerLayout;
    private CircleImageView giftBannerAvatar;
    private TextView giftBannerText;
    private String shareUrl;
    private ImageButton qavShareButton;
    private LinearLayout popularityLayout;
    TIMAvManager.StreamParam streamParam;
    /**
     * Taken from qavsdkControl.getMemberList in onCreate. Enter messages add real members to it,
     * exit messages and showVideoMemberInfo search it by identifier, and sendExitMessage empties
     * it.
     */
    ArrayList<MemberInfo> allMembers;
    /**
     * Members currently on camera. moveToVideoMembers and moveToAudienceList shift entries between
     * this list and audienceMembers.
     */
    ArrayList<MemberInfo> videoMembers;
    ArrayList<MemberInfo> audienceMembers;
    /**
     * Backing list of memberAdapter and the count that updateMemberView shows and reports. Besides
     * real members, it also receives the virtual audience entries added by checkAudienceTimeouts,
     * each with an empty name.
     */
    ArrayList<MemberInfo> displayedMembers;
    /**
     * Handed to chatAdapter in initGroupChat. Enter messages add a member here only when the
     * identifier is not yet present, and nothing in this class removes entries from it.
     */
    ArrayList<MemberInfo> memberSnapshot;
    EditText editText1;
    EditText editText2;
    EditText editText3;
    EditText editText4;
    ImageButton switchCameraButton;
    protected int roomState;
    /**
     * Read by submitGiftPrice, showFundingDialog and onFundButtonClick, so each must be set before
     * the matching action runs.
     */
    protected LiveRecord liveRecord;
    protected CrowdFundingUserGetData fundingUserData;
    protected CrowdFundingData fundingData;
    /**
     * True between onPause and onResume.
     */
    boolean paused = false;
    /**
     * When set, the next back or home key-up only clears it and opens no confirm dialog.
     */
    private boolean backPressed = false;
    /**
     * Set to false in onCreate. While it is false, exitLive skips cancelling the timers,
     * leaveGroupAndCleanup neither quits nor deletes the group, and the close button opens the
     * end-live dialog.
     */
    boolean groupJoined = false;
    boolean isPushing = false;
    boolean isRecording = false;
    /**
     * Shown after the error-code prefix in the camera on/off failure dialogs; switchErrorCode
     * plays the same role for camera switching.
     */
    int errorCode = 0;
    int switchErrorCode = 0;
    private ProgressDialog initProgress = null;
    private ProgressDialog cameraOpenProgress = null;
    private ProgressDialog cameraCloseProgress = null;
    private ProgressDialog switchFrontProgress = null;
    private ProgressDialog switchBackProgress = null;
    private ProgressDialog closeRoomProgress = null;
    String lastMessage = "";
    private final int defaultPageSize = 10;
    /**
     * refreshChat compares the size of a non-first page with this value to decide that no older
     * messages remain.
     */
    int pageSize = 10;
    boolean firstPage = true;
    boolean hasMoreMessages = true;
    /**
     * While true, the next chat refresh scrolls to the top instead of the bottom; refreshChat
     * clears it afterwards.
     */
    boolean isLoadingHistory = false;
    private boolean chatEnabled = true;
    String roomIdText = "";
    String selfIdentifier = "";
    OrientationEventListener orientationListener = null;
    /**
     * Last rotation in degrees (0, 90, 180 or 270) chosen by VideoOrientationEventListener.
     */
    int rotation = 0;
    private boolean hasTarget = false;
    private int firstMode = 2;
    private int secondMode = 2;
    private String shareTitle = "";
    private String shareContent = "";
    private String classId = "";
    /**
     * Grows by one on each DurationTimerTask run, starting once requestRemoteView schedules it.
     */
    private long elapsedSeconds = 0L;
    int statusFlag = 0;
    /**
     * Parallel arrays of length 3, created in onCreate. Slot i pairs remoteIdentifiers[i] with
     * remoteViews[i], and requestViewList reads the first count slots of both.
     */
    private AVView[] remoteViews = null;
    private String[] remoteIdentifiers = null;
    private int viewCount = 1;
    String pendingIdentifier = "";
    /**
     * The host's identity; showVideoMemberInfo compares a tapped identifier against it before
     * looking in allMembers.
     */
    MemberInfo hostInfo = new MemberInfo();
    private Boolean micEnabled = false;
    private Boolean cameraEnabled = false;
    private int destroyFlag = 0;
    /**
     * Keys are identifiers without the "86-" prefix, because removeVideoMember strips that prefix
     * before removing.
     */
    HashMap<String, Integer> viewIndexMap = new HashMap<>();
    /**
     * Virtual audience records, each with a show time and an exist flag. checkAudienceTimeouts
     * adds each one to displayedMembers once its time has come, then sets the flag.
     */
    ArrayList<VirtualAudienceData> virtualAudiences = new ArrayList<>();
    private ArrayList<String> viewIdentifiers = new ArrayList<>();
    /**
     * Added to TIMManager in initGroupChat and removed in leaveGroupAndCleanup.
     */
    private TIMMessageListener messageListener = new AvMessageListener(this);
    /**
     * Messages posted with the what-codes above are delivered to the AvMessageHandler callback
     * built with this activity.
     */
    Handler uiHandler = new Handler(new AvMessageHandler(this));
    /**
     * Each receiver built here is registered in registerReceivers and unregistered in onDestroy.
     */
    private BroadcastReceiver connectionReceiver = new ConnectionChangeReceiver(this);
    private BroadcastReceiver videoReceiver = new VideoActionReceiver(this);
    int[] tempIntArray = new int[3];
    /**
     * A value of -1 means the balance has not been fetched yet. The funding and gift buttons fetch
     * it only in that case, and roundDownToTen turns -1 into 0 for the support dialog limit.
     */
    int coinBalance = -1;
    int pendingCount = 0;
    String videoRecordId;
    int selectedGiftIndex;
    private BroadcastReceiver tasksReceiver = new CounterReceiver(this);
    private BroadcastReceiver stopLiveReceiver = new RefreshReceiver(this);
    /**
     * From initViews, refreshTimer runs refreshTimerTask every second. exitLive and onDestroy
     * cancel it, and like any java.util.Timer it cannot be scheduled again after that.
     */
    boolean shouldRefreshRoom = true;
    boolean refreshScheduled = false;
    Timer refreshTimer = new Timer();
    TimerTask refreshTimerTask = new AvRefreshTimerTask(this);
    /**
     * Completion callback shared by every requestViewList call in this class.
     */
    private AVEndpoint.RequestViewListCompleteCallback viewListCallback = new AvViewListCompleteCallback(this);

    /**
     * Tells the server that the host closed the room, sending the current user and the wish id.
     * exitLive calls it only on the host path.
     */
    private void notifyRoomClosed() {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("wishID", wishId);
        HttpUtil.post(AppConfig.ApiUrls.setPlayRoomClosedUrl, params, new StateResponseHandler(this));
    }

    private void resetPraise() {
    }

    private void onInviteReceived() {
    }

    /**
     * 初始化member区域
     */
    private void initMemberGrid() {
        // NO_STRETCH keeps every column at memberItemWidth. The member-change code later sets the
        // column count to the member count, so the members sit in a single row.
        memberGrid = (GridView) findViewById(R.id.member_grid);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenDensity = dm.density;
        // The display density converts the 38 dp cell width to pixels. On a 3.0 density screen
        // this gives 114 px.
        memberItemWidth = (int) (38.0F * screenDensity);
        memberGrid.setColumnWidth(memberItemWidth);
        memberGrid.setStretchMode(GridView.NO_STRETCH);
        memberGrid.setAdapter(memberAdapter);
        // Needs userInfo, wishId and selfIdentifier, which onCreate sets before it calls
        // initMemberGrid.
        loadVirtualAudiences();
        bindMemberClick();
    }

    /**
     * update member info: on members view changed
     */
    final void updateMemberView() {
        // Shows and reports the size of displayedMembers, so virtual audience entries are counted
        // too. Each call also posts that count to the server through sendMemberCount.
        Log.d(TAG, "IMGroupSystem updateMemberView memberNum " + videoMembers.size());
        memberCountText.setText("" + displayedMembers.size());
        sendMemberCount(displayedMembers.size());
    }

    private void sendPraiseMessage() {
        // The payload is "<id>&1&1". Receivers add the third field to receivedVoteCount, so one
        // send counts as one praise.
        String customData = userInfo.getUserdata().getId() + "&" + MSG_PRAISE + "&" + 1;
        TIMMessage Tmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData.getBytes());
        elem.setDesc(DEFAULT_DESC);
        // A return of 1 from addElement is treated as failure, and nothing is sent. The other
        // custom-message senders use the same check, while sendTextMessage sends only on 0.
        if (1 == Tmsg.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "priase error", Toast.LENGTH_SHORT).show();
        } else {
            groupConversation.sendMessage(Tmsg, new PraiseCallback(this));
        }
        updatePraiseView();
    }

    private void updatePraiseView() {
    }

    final void sendEnterMessage() {
        // app.refreshState runs before app.getEnterIndex is read. The field order (id, type,
        // nickname, avatar, level, index) must not change, because receivers read avatar and level
        // from fields 3 and 4.
        app.refreshState();
        String customData = userInfo.getUserdata().getId() + "&" + MSG_MEMBER_ENTER + "&"
                + userInfo.getUserdata().getNickname() + "&" + userInfo.getUserdata().getAvatar() + "&"
                + userInfo.getUserdata().getUserLevel() + "&" + "inedex: " + app.getEnterIndex() + "&";
        Log.d(TAG, "onMemberEnter " + customData);
        TIMMessage Tmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData.getBytes());
        elem.setDesc(DEFAULT_DESC);
        if (1 == Tmsg.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            groupConversation.sendMessage(Tmsg, new EnterGroupCallback(this));
        }
    }

    /**
     * Called from onPause on the host side. Viewers that receive type 12 only see a toast.
     */
    private void sendHostPauseMessage() {
        //构造自定义消息
        String customData = userInfo.getUserdata().getId() + "&"
                + MSG_HOST_PAUSE + "&" + userInfo.getUserdata().getNickname() + "&" + userInfo.getUserdata().getAvatar() + "&";
        Log.d(TAG, "hostPauseMsg " + customData);
        TIMMessage Tmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData.getBytes());
        elem.setDesc(DEFAULT_DESC);
        //将elem添加到消息
        if (1 == Tmsg.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            //发送消息
            groupConversation.sendMessage(Tmsg, new HostPauseCallback(this));
        }
    }

    final void sendExitMessage() {
        // Field 0 is the leaving user's id, which receivers match against allMembers. Once the
        // send has been started, the local allMembers list is emptied.
        app.refreshExitState();
        String customData = userInfo.getUserdata().getId() + "&" + MSG_MEMBER_EXIT + "&"
                + "inedex: " + app.getExitIndex() + "&";
        TIMMessage Tmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData.getBytes());
        elem.setDesc(DEFAULT_DESC);
        if (1 == Tmsg.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "exit error", Toast.LENGTH_SHORT).show();
        } else {
            groupConversation.sendMessage(Tmsg, new ExitGroupMsgCallback(this));
        }
        allMembers.clear();
    }

    private void sendEnterNotice() {
        // Runs StringTaskRunnable on a new thread with the nickname. sendChatMessage uses the same
        // runnable for typed comments.
        String nickname = "" + userInfo.getUserdata().getNickname() + "";
        new Thread(new StringTaskRunnable(this, nickname)).start();
    }

    final void fetchMemberInfo() {
        // Posts to the real-audience endpoint; AudienceListHandler receives the response together
        // with this activity.
        Log.d(TAG, "userServer getMemberInfo hasPullMemberList ? " + hasPullMemberList);
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", userInfo.getUserdata().getId());
        params.put("", selfIdentifier);
        params.put("wishID", wishId);
        HttpUtil.post(AppConfig.ApiUrls.getRealPlayRoomUserDataUrl, params, new AudienceListHandler(this));
    }

    /**
     * Requests the virtual audience for this wish. VirtualAudienceHandler receives the reply;
     * initMemberGrid makes this call once.
     */
    private void loadVirtualAudiences() {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", userInfo.getUserdata().getId());
        params.put("", selfIdentifier);
        params.put("wishID", wishId);
        HttpUtil.post(AppConfig.ApiUrls.getVirtualPlayRoomUserDataUrl, params, new VirtualAudienceHandler(this));
    }

    /**
     * For the host, the local view is mirrored when the front camera is active and not mirrored
     * otherwise. A viewer's mirroring is left untouched.
     */
    final void updateCameraState() {
        qavsdkControl.getIsEnableCamera();
        boolean isFrontCamera = qavsdkControl.getIsFrontCamera();
        qavsdkControl.getIsInOnOffCamera();
        qavsdkControl.getIsInSwitchCamera();
        if (userInfo.getIsCreater()) {
            qavsdkControl.setViewMirror(isFrontCamera);
        }
    }

    /**
     * Splits elapsedSeconds into zero-padded hours, minutes and seconds. For example, 3725 s gives
     * 1 h, 2 min and 5 s, written "01:02:05". Hours above 99 simply print more digits.
     */
    final void formatElapsedTime() {
        long hour = elapsedSeconds / 3600L;
        long min = elapsedSeconds % 3600L / 60L;
        long second = elapsedSeconds % 3600L % 60L;
        String hourString = hour < 10L ? "0" + hour : "" + hour;
        String minString = min < 10L ? "0" + min : "" + min;
        String secondString = second < 10L ? "0" + second : "" + second;
        String s = hourString + ":" + minString + ":" + secondString;
    }

    private void showEndLiveDialog() {
        // Built on whichever activity ActivityStackManager reports as topmost, with the number of
        // entries in displayedMembers in its text. AvDialogConfirmListener handles the confirm.
        confirmDialog = new WarningAlertDialog(ActivityStackManager.getInstance().getTopActivity(),
                R.style.BaseDialogTheme1, new AvDialogConfirmListener(this));
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();
        confirmDialog.tipText.setText("" + displayedMembers.size() + "人正在看您的直播\n确定结束直播吗？");
        confirmDialog.confirmText.setText("");
        confirmDialog.cancelText.setText("");
    }

    private void showExitDialog() {
        // The viewer's confirm dialog; ConfirmEndDialogListener handles the answer.
        confirmDialog = new WarningAlertDialog(ActivityStackManager.getInstance().getTopActivity(),
                R.style.BaseDialogTheme1, new ConfirmEndDialogListener(this));
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();
        confirmDialog.tipText.setText("确认退出吗？");
        confirmDialog.confirmText.setText("");
        confirmDialog.cancelText.setText("");
    }

    final boolean isAvActivityTop() {
        // Looks only at the most recent running task and tests whether its top activity's class
        // name contains "AvActivity". getRunningTasks is deprecated on newer Android and may
        // report only the caller's own tasks.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        return info.topActivity.getClassName().contains("AvActivity");
    }

    private void resetLayout() {
    }

    private String currentTimeString() {
        return new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
    }

    final void enterPlayRoom() {
        // Registers the viewer in the room on the server, and JoinStatusHandler gets the reply.
        // leavePlayRoom below is the counterpart, called from exitLive on the viewer path.
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", userInfo.getUserdata().getId());
        params.put("", selfIdentifier);
        params.put("wishID", wishId);
        HttpUtil.post(AppConfig.ApiUrls.enterPlayRoomUrl, params, new JoinStatusHandler(this));
    }

    final void leavePlayRoom() {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", userInfo.getUserdata().getId());
        params.put("", selfIdentifier);
        params.put("wishID", wishId);
        HttpUtil.post(AppConfig.ApiUrls.leavePlayRoomUrl, params, new LeaveRoomHandler(this));
    }

    private void addCommentWatcher() {
        // Attaches CommentTextWatcher to the comment box; initViews calls this once.
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
    }

    private void fetchWishInfo() {
        // A loading dialog is shown first, then the wish details are requested using
        // selfIdentifier as the user id. WishesResponseHandler handles the reply.
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", selfIdentifier);
        params.put("wishID", wishId);
        LoadingDialogUtil.show(this, "");
        HttpUtil.post(AppConfig.ApiUrls.getWishDetailUrl, params, new WishesResponseHandler(this));
    }

    final void hideHostControls() {
        // Called for the host in initViews. The gift, funding and large support buttons are viewer
        // actions, so they are hidden.
        sendGiftButton.setVisibility(View.GONE);
        fundingButton.setVisibility(View.GONE);
        findViewById(R.id.qva_support_large_btn).setVisibility(View.GONE);
    }

    final void fetchWalletBalance() {
        // Shows a loading dialog and posts the current user id; BalanceHandler receives the
        // result. onCreate, the large support button, a confirmed recharge, and the funding and
        // gift buttons (when coinBalance is -1) all lead here.
        LoadingDialogUtil.show(this, "");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        HttpUtil.post(AppConfig.ApiUrls.getPocketActiveAmountUrl, params, new BalanceHandler(this));
    }

    private XYMultipleSeriesRenderer buildChartRenderer(int count, double max) {
        // The x axis spans 0 to count-1, one point per record, and the y axis spans 0 to max. For
        // example, five records with a top value of 300 give x 0–4 and y 0–300, with one y label
        // per record.
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setPanEnabled(false);
        renderer.setMargins(new int[4]);
        renderer.setXLabelsColor(0);
        renderer.setLabelsTextSize(0.0F);
        renderer.setPointSize(0.0F);
        renderer.setLineWidth(0.0F);
        renderer.setXLabels(5);
        renderer.setYLabels(count);
        renderer.setXAxisRange(new double[]{0.0, count - 1, 0.0, max});
        renderer.setYAxisRange(new double[]{0.0, count - 1, 0.0, max});
        renderer.setShowGrid(false, false);
        renderer.setShowLegend(false);
        renderer.setClickEnabled(false);
        renderer.setXAxisMin(0.0);
        renderer.setYAxisMin(0.0);
        renderer.setLegendTextSize(10.0F);
        return renderer;
    }

    private void joinCrowdFunding(double amount) {
        // The amount is truncated to int for the Amount parameter, so 49.9 is sent as 49.
        // DonateResponseHandler still receives the original double.
        LoadingDialogUtil.show(this, "");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("", selfIdentifier);
        params.put("userIDS", AppConfig.currentUserId);
        params.put("Amount", (int) amount);
        params.put("", fundingUserData.getId());
        params.put("taskID", fundingUserData.getTaskID());
        HttpUtil.post(AppConfig.ApiUrls.joinCrowdFundingUrl, params, new DonateResponseHandler(this, amount));
    }

    private void sendMemberCount(int count) {
        // Posts the member count as text in the number parameter; UpdateLiveNumHandler gets the
        // reply.
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", selfIdentifier);
        params.put("", wishId);
        params.put("number", "" + count);
        HttpUtil.post(AppConfig.ApiUrls.updateLiveNumberAddUrl, params, new UpdateLiveNumHandler(this));
    }

    private void sendSupportRequest(int amount, String content) {
        // Sends the chosen support amount and message for this wish behind a loading dialog;
        // PayTaskHandler is given the amount as well.
        LoadingDialogUtil.show(this, "");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("wishID", wishId);
        params.put("", selfIdentifier);
        params.put("amount", amount);
        params.put("contents", content);
        HttpUtil.post(AppConfig.ApiUrls.supportWishUrl, params, new PayTaskHandler(this, amount));
    }

    final void showFundingDialog(CrowdFundingData data) {
        // Created once and reused. Its dismiss listener restores the support layout that the
        // funding button hid.
        if (fundingDialog == null) {
            fundingDialog = new FundAmountDialog(this, R.style.BaseDialogTheme1, this);
            fundingDialog.setOnDismissListener(new RestoreSupportLayoutOnDismissListener(this));
        }
        fundingDialog.show();
        ImageLoader.getInstance().displayImage(data.getTaskImage(), fundingDialog.coverImage);
        fundingDialog.describeText.setText(data.getTaskDescribe());
        // remaining = total minus amount already sponsored, and it decides which tiers show.
        // Amount1 always shows; amount2 shows when remaining >= amount2; amount3 shows only if
        // amount2 does and remaining >= amount3. For example, total 1000, sponsored 900 and tiers
        // 50/100/200 give remaining 100, so 50 and 100 show and 200 is hidden.
        double remaining = fundingUserData.getAmountOfMoneyTotal() - fundingUserData.getAmountOfMoneySponsor();
        fundingDialog.amount1Layout.setVisibility(View.VISIBLE);
        fundingDialog.amount1Text.setText((int) data.getAmount1() + "");
        if (remaining >= data.getAmount2()) {
            fundingDialog.amount2Layout.setVisibility(View.VISIBLE);
            fundingDialog.amount2Text.setText((int) data.getAmount2() + "");
            if (remaining >= data.getAmount3()) {
                fundingDialog.amount3Layout.setVisibility(View.VISIBLE);
                fundingDialog.amount3Text.setText((int) data.getAmount3() + "");
            } else {
                fundingDialog.amount3Layout.setVisibility(View.GONE);
            }
        } else {
            fundingDialog.amount2Layout.setVisibility(View.GONE);
            fundingDialog.amount3Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the group gift payload: id, 13, nickname, avatar, level, image source and gift name.
     * Receivers need all seven fields (length > 6) before they show the banner, so none may be
     * dropped and none may contain "&".
     */
    final void sendGiftMessage(GiftData data) {
        //构造自定义消息
        String customData = userInfo.getUserdata().getId() + "&"
                + MSG_GIFT + "&" + userInfo.getUserdata().getNickname() + "&" + userInfo.getUserdata().getAvatar() + "&"
                + userInfo.getUserdata().getUserLevel() + "&" + data.getImgSrc() + "&" + data.getName() + "&";
        Log.d(TAG, "sendGiftMsg " + customData);
        TIMMessage Tmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData.getBytes());
        elem.setDesc(DEFAULT_DESC);
        //将elem添加到消息
        if (1 == Tmsg.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            //发送消息
            groupConversation.sendMessage(Tmsg, new GiftMsgCallback(this));
        }
    }

    private void showGiftBanner(MemberInfo info, String imageUrl, String gift) {
        // While the banner is visible, a new gift is ignored rather than queued. The banner is
        // made visible here, and HideViewsAnimatorListener, constructed with this, is attached to
        // the animation set.
        if (giftBannerImage.getVisibility() != View.VISIBLE) {
            ImageLoader.getInstance().displayImage(imageUrl, giftBannerImage);
            ImageLoader.getInstance().displayImage(info.getHeadImagePath(), giftBannerAvatar);
            giftBannerText.setText(info.getUserName() + "" + gift);
            giftBannerImage.setVisibility(View.VISIBLE);
            giftBannerLayout.setVisibility(View.VISIBLE);
            //动画效果
            AnimatorSet animatorSet = new AnimatorSet();
            float giftImageAnimBeginX = giftBannerImage.getTranslationX();
            float giftBgAnimBeginX = giftBannerLayout.getTranslationX();
            float giftBgEndX = giftBannerLayout.getWidth();
            // The image slides from its current offset to 100 px past the banner's width and back
            // over 6.5 s. The banner does the same up to its own width over 7 s, and play().with()
            // starts both together.
            ObjectAnimator giftImageAnim = ObjectAnimator.ofFloat(giftBannerImage, "translationX", giftImageAnimBeginX, giftBgEndX + 100, giftImageAnimBeginX);
            giftImageAnim.setDuration(6500); // ms
            ObjectAnimator giftBgAnim = ObjectAnimator.ofFloat(giftBannerLayout, "translationX", giftBgAnimBeginX, giftBgEndX, giftBgAnimBeginX);
            giftBgAnim.setDuration(7000); // ms

            animatorSet.play(giftImageAnim).with(giftBgAnim);
            animatorSet.start();

            // Added after start(); an AnimatorSet still reports the end of the run to listeners
            // added while it is running.
            animatorSet.addListener(new HideViewsAnimatorListener(this));
        }
    }

    /**
     * Parses one custom element: the bytes are decoded as UTF-8 and split on "&". Java's split
     * drops trailing empty strings, so "42&2&nick&" yields three fields. Fewer than two fields are
     * ignored, and a non-numeric type or count throws NumberFormatException, which is caught and
     * logged at the end.
     */
    private void handleCustomMessage(TIMElem del) {
        boolean isExist = false;
        Log.i(TAG, " inviteVC handleCustomMsg  ");
        try {
            String data = new String(((TIMCustomElem) del).getData(), "UTF-8");
            ToastUtil.log(TAG, " inviteVC handleCustomMsg  :" + data);

            String[] splitItems = data.split("&");//对消息进行分割
            if (splitItems.length < 2) {
                return;
            }

            int msgType = Integer.parseInt(splitItems[1]);//获取消息类型
            for (int i = 0; i < splitItems.length; i++) {
                Log.d(TAG, " splitItems :" + splitItems[i] + " loop " + i);
            }
            switch (msgType) {
                //点赞
                case MSG_PRAISE: {
                    // "42&1&1" splits into three fields and adds 1. "42&1" carries no count and
                    // adds nothing.
                    if (splitItems.length > 2) {
                        receivedVoteCount = Integer.parseInt(splitItems[2]) + receivedVoteCount;
                    }
                    break;
                }
                //群成员加入房间
                case MSG_MEMBER_ENTER: {
                    //判断如果memberlist中不存在就添加
                    for (int i = 0; i < allMembers.size(); i++) {
                        // Matches on the sender id in field 0. Appending "" makes a null
                        // identifier compare as the text "null".
                        if ((allMembers.get(i).identifier + "").equals(splitItems[0])) {
                            Log.d(TAG, " willguo handleCustomMsg isExist = true  ");
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist && splitItems.length > 2) {
                        Log.d(TAG, "willguo handleCustomMsg  isExist = false");
                        MemberInfo memberInfo;
                        // A message of up to four fields has no avatar or level, so "42&2&nick"
                        // yields a member with an empty avatar and level. Five or more fields use
                        // fields 3 and 4. sendEnterMessage sends six fields, so it takes the
                        // second branch.
                        if (splitItems.length <= 4) {
                            memberInfo = new MemberInfo(splitItems[0], splitItems[2], "", "");
                        } else {
                            memberInfo = new MemberInfo(splitItems[0], splitItems[2], splitItems[3], splitItems[4]);
                        }
                        // A member whose id equals the local user's id is added to no list,
                        // although WHAT_MEMBER_CHANGED is still posted below.
                        if (!memberInfo.identifier.equals(userInfo.getUserdata().getId() + "")) {
                            ToastUtil.log(TAG, "mMemberList.size()--->" + allMembers.size());
                            allMembers.add(memberInfo);
                            displayedMembers.add(memberInfo);
                            audienceMembers.add(memberInfo);
                            updateMemberView();
                            memberGrid.setNumColumns(displayedMembers.size());
                            // memberSnapshot only grows and holds each identifier once.
                            if (findMemberInfo(memberSnapshot, memberInfo.identifier) == null) {
                                memberSnapshot.add(memberInfo);
                            }
                            // The grid width grows with membership. With 76 px cells and 3 members
                            // it is (76 + 5) × 3 + 10 = 253 px; the height of -1 is MATCH_PARENT.
                            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((memberItemWidth + 5) * displayedMembers.size() + 10, -1);
                            memberGrid.setLayoutParams(layoutParam);
                            memberAdapter.notifyDataSetChanged();
                        }
                        uiHandler.sendEmptyMessage(WHAT_MEMBER_CHANGED);
                    }
                    break;
                }
                //退群
                case MSG_MEMBER_EXIT: {
                    // For a matching id, the member's video view is closed and the member is
                    // removed from allMembers, viewIndexMap, and videoMembers (or, if not found
                    // there, audienceMembers). It is also removed from displayedMembers, and the
                    // grid is resized.
                    for (int i = 0; i < allMembers.size(); i++) {
                        String mTestString = allMembers.get(i).identifier;
                        if (mTestString.equals(splitItems[0])) {
                            Log.d(TAG, "handleCustomMsg member leave userPhone " + mTestString);
                            //离开房间时调用这个接口
                            qavsdkControl.closeMemberView(mTestString);
                            allMembers.remove(i);
                            removeVideoMember(mTestString);
                            MemberInfo memberExit = findMemberInfo(videoMembers, mTestString);
                            if (memberExit != null) {
                                Log.d(TAG, "before  mVideoMemberList remove   " + videoMembers.size());
                                videoMembers.remove(memberExit);
                                Log.d(TAG, "after mVideoMemberList remove " + videoMembers.size());
                            } else {
                                MemberInfo audienceExit = findMemberInfo(audienceMembers, mTestString);
                                audienceMembers.remove(audienceExit);
                            }
                            MemberInfo memberInfoTmp = findMemberInfo(displayedMembers, mTestString);
                            if (memberInfoTmp != null) {
                                displayedMembers.remove(memberInfoTmp);
                                memberGrid.setNumColumns(displayedMembers.size());
                                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((memberItemWidth + 5) * displayedMembers.size() + 10, -1);
                                memberGrid.setLayoutParams(layoutParam);
                                memberAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Runs even when no member matched, so every exit message re-sends the count
                    // to the server.
                    updateMemberView();
                    break;
                }
                case MSG_VC_INVITE: {
                    onInviteReceived();
                    break;
                }
                // An accepting member moves from the audience to the video members, gets the next
                // free remote view slot through requestMultiView, and is dropped from
                // viewIdentifiers.
                case MSG_ANSWER_YES: {
                    String item = splitItems[0];
                    Log.i(TAG, "handleCustomMsg YES_I_JOIN+ " + item);
                    moveToVideoMembers(item);
                    requestMultiView(item);
                    releaseSmallView(item);
                    break;
                }
                case MSG_ANSWER_NO: {
                    String item = splitItems[0];
                    clearMemberMark(item);
                    Toast.makeText(this, item + "memberIdentifier2 refuese !", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The local micEnabled flag decides the direction, so each type 7 message flips
                // the microphone. Type 8 below always turns it on.
                case MSG_MIC_TOGGLE: {
                    AVAudioCtrl audioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
                    if (!micEnabled) {
                        Toast.makeText(this, "host open your voice ", Toast.LENGTH_SHORT).show();
                        audioCtrl.enableMic(true);
                        micEnabled = true;
                    } else {
                        Toast.makeText(this, "host close your voice ", Toast.LENGTH_SHORT).show();
                        audioCtrl.enableMic(false);
                        micEnabled = false;
                    }
                    break;
                }
                case MSG_MIC_ALLOW: {
                    Toast.makeText(this, "host allow your voice again ", Toast.LENGTH_SHORT).show();
                    qavsdkControl.getAVContext().getAudioCtrl().enableMic(true);
                    break;
                }
                // toggleEnableCamera is called in both branches. cameraEnabled only picks the
                // toast and records the new state, so it must stay in step with the real camera.
                case MSG_CAMERA_TOGGLE: {
                    if (!cameraEnabled) {
                        Toast.makeText(this, "host open your camera  ", Toast.LENGTH_SHORT).show();
                        qavsdkControl.toggleEnableCamera();
                        cameraEnabled = true;
                    } else {
                        Toast.makeText(this, "host close your camera ", Toast.LENGTH_SHORT).show();
                        qavsdkControl.toggleEnableCamera();
                        cameraEnabled = false;
                    }
                    break;
                }
                case MSG_CAMERA_ALLOW: {
                    Toast.makeText(this, "host allow your video again ", Toast.LENGTH_SHORT).show();
                    qavsdkControl.toggleEnableCamera();
                    break;
                }
                // Ends the member's video turn: the camera is turned off only if it is on, and the
                // microphone is turned off unconditionally.
                case MSG_VIDEO_END: {
                    if (notifyDialog != null && notifyDialog.isShowing()) {
                        notifyDialog.dismiss();
                    }
                    Toast.makeText(this, "host close your video  ", Toast.LENGTH_SHORT).show();
                    if (qavsdkControl.getIsEnableCamera()) {
                        qavsdkControl.toggleEnableCamera();
                        cameraEnabled = false;
                    }
                    qavsdkControl.getAVContext().getAudioCtrl().enableMic(false);
                    micEnabled = false;
                    break;
                }
                case MSG_HOST_PAUSE: {
                    ToastUtil.show(appContext, "主播暂时离开一下啦~");
                    break;
                }
                //礼物
                case MSG_GIFT: {
                    // Needs fields 0 and 2–6. The banner uses the sender id, nickname, avatar and
                    // level, followed by the gift image and the gift name.
                    if (splitItems.length > 6) {
                        showGiftBanner(new MemberInfo(splitItems[0], splitItems[2], splitItems[3], splitItems[4]),
                                splitItems[5], splitItems[6]);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, " inviteVC handleCustomMsg  " + e.toString());
        } catch (NumberFormatException e) {
            Log.e(TAG, " inviteVC handleCustomMsg  " + e.toString());
        }
    }

    /**
     * Only element 0 of the message is shown. While history is loading the list jumps to the top,
     * otherwise to the last row; with one row or none, no scroll is made.
     */
    final void showTextMessage(TIMMessage message) {
        Log.w(TAG, "showTextMessage ");
        TIMElem element = message.getElement(0);
        ChatEntity entity = new ChatEntity();
        entity.setElem(element);
        entity.setIsSelf(message.isSelf());
        Log.d(TAG, "showTextMessage  isSelf " + message.isSelf());
        entity.setTime(message.timestamp());
        entity.setType(message.getConversation().getType());
        entity.setSenderName(message.getSender());
        entity.setStatus(message.status());
        chatEntities.add(entity);
        chatAdapter.notifyDataSetChanged();
        chatListView.setVisibility(View.VISIBLE);
        if (chatListView.getCount() > 1) {
            if (isLoadingHistory) {
                chatListView.setSelection(0);
            } else {
                chatListView.setSelection(chatListView.getCount() - 1);
            }
        }
    }

    /**
     * Uses streamParam, which must be set beforehand; AvStreamUrlCallback receives the result.
     */
    private void startMultiVideoStream(TIMAvManager.RoomInfo roomInfo) {
        TIMAvManager.getInstance().requestMultiVideoStreamerStart(roomInfo, streamParam, new AvStreamUrlCallback(this));
    }

    /**
     * The chart view is built on an empty dataset and added to the dialog first. The single series
     * and its renderer are added afterwards, since achartengine pairs series and renderers by
     * index. Values are then filled in and the view is repainted so they appear. The first series
     * gets the title "1".
     */
    private void drawChart(XYMultipleSeriesRenderer renderer, double[] amounts) {
        int i = 0;
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        GraphicalView view = org.achartengine.ChartFactory.getLineChartView(this, dataset, renderer);
        chartDialog.chartLayout.addView(view, new ViewGroup.LayoutParams(-1, -1));
        if (dataset.getSeriesCount() > 0) {
        }
        String title = "" + (dataset.getSeriesCount() + 1);
        XYSeries series = new XYSeries(title);
        dataset.addSeries(series);
        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        renderer.addSeriesRenderer(seriesRenderer);
        seriesRenderer.setPointStyle(PointStyle.CIRCLE);
        seriesRenderer.setFilled(true);
        seriesRenderer.setShowLabels(false);
        seriesRenderer.setChartValuesTextSize(20);
        seriesRenderer.setLineWidth(0.0F);
        seriesRenderer.setPointStrokeWidth(5.0F);
        seriesRenderer.setColor(getResources().getColor(R.color.main_red_orange));
        view.repaint();
        // Point i is (i, amounts[i]), which matches the 0..count-1 x range set by
        // buildChartRenderer.
        for (; i < amounts.length; i++) {
            series.addValue(i, amounts[i]);
        }
        view.repaint();
    }

    /**
     * Answers an invitation privately to the given member: type 5 accepts and type 6 declines,
     * followed by the local nickname and the identifier. The receiver treats field 0 as the
     * answering member.
     */
    private void anwserVCInvitation(String identifier, boolean agree) {
        app.refreshState();
        String customData;
        if (agree) {
            customData = userInfo.getUserdata().getId() + "&" + MSG_ANSWER_YES + "&" + userInfo.getUserdata().getNickname() + "&" + identifier + "&";
        } else {
            customData = userInfo.getUserdata().getId() + "&" + MSG_ANSWER_NO + "&" + userInfo.getUserdata().getNickname() + "&" + identifier + "&";
        }
        Log.d(TAG, "anwserVCInvitation " + customData);
        TIMMessage Tmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData.getBytes());
        elem.setDesc(DEFAULT_DESC);
        //将elem添加到消息
        if (1 == Tmsg.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            //直接发送给用户
            privateConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier);
            privateConversation.sendMessage(Tmsg, new AnswerInviteCallback(this));
        }
    }

    /**
     * Reuses a single ChartDialog whose dismiss listener shows the support layout again. records
     * must not be empty, because the maximum starts from element 0.
     */
    final void showLiveRecordChart(ArrayList<LiveRecord> records) {
        int i = 0;
        if (chartDialog == null) {
            chartDialog = new ChartDialog(this, R.style.BaseDialogTheme2);
            chartDialog.setOnDismissListener(new ShowSupportLayoutOnDismissListener(this));
        }
        chartDialog.showAt(0, 0);
        double[] amounts = new double[records.size()];
        // Each gift amount is scaled by 10 while the maximum is tracked. For example, 3, 12 and 7
        // become 30, 120 and 70, so the y axis ends at 120.
        double maxNum = records.get(0).getGiftAmount() * 10.0;
        for (; i < records.size(); i++) {
            amounts[i] = records.get(i).getGiftAmount() * 10.0;
            if (amounts[i] > maxNum) {
                maxNum = amounts[i];
            }
            ToastUtil.log(TAG, "amounts.length--->" + amounts.length + "amounts[i]" + amounts[i]);
        }
        ToastUtil.log(TAG, "maxNum" + maxNum);
        drawChart(buildChartRenderer(records.size(), maxNum), amounts);
    }

    /**
     * Handles a batch of messages. The first message is marked read, then the list is walked from
     * end to start, so entities are appended in reverse of the given order. Custom elements go to
     * handleCustomMessage and never to the chat list; other elements appear only when their
     * conversation peer equals groupId.
     */
    final void refreshChat(List<TIMMessage> messages) {
        Log.d(TAG, "refreshChat 0000 " + messages);
        if (messages.size() > 0) {
            groupConversation.setReadMessage(messages.get(0));
            Log.d(TAG, "refreshChat readMessage " + messages.get(0).timestamp());
        }
        // Paging stop rule: after the first page, receiving fewer messages than pageSize means no
        // older history remains. For example, 4 messages with a page size of 10 ends paging.
        if (!firstPage && messages.size() < pageSize) {
            hasMoreMessages = false;
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            Log.d(TAG, "refreshChat 2222curMsg");
            TIMMessage message = messages.get(i);
            for (int j = 0; j < message.getElementCount(); j++) {
                if (message.getElement(j) != null) {
                    TIMElem element = message.getElement(j);
                    TIMElemType type = element.getType();
                    Log.i(TAG, "refreshChat2 type " + type);
                    // A delete-group system element posts WHAT_GROUP_DELETED and sets the static
                    // groupDeleted flag.
                    if (type == TIMElemType.GroupSystem) {
                        Log.d(TAG, "getSysMessage !!!! cuonNewMessagesrMsg    "
                                + ((TIMGroupSystemElem) element).getSubtype());
                        if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
                                == ((TIMGroupSystemElem) element).getSubtype()) {
                            uiHandler.sendEmptyMessage(WHAT_GROUP_DELETED);
                            groupDeleted = true;
                        }
                    }
                    if (type == TIMElemType.Custom) {
                        handleCustomMessage(element);
                    } else if (groupId.equals(message.getConversation().getPeer())) {
                        ChatEntity entity = new ChatEntity();
                        entity.setElem(element);
                        entity.setIsSelf(message.isSelf());
                        Log.d(TAG, "refreshChat2 " + message.isSelf());
                        entity.setTime(message.timestamp());
                        Log.e(TAG, "" + message.timestamp());
                        entity.setType(message.getConversation().getType());
                        entity.setSenderName(message.getSender());
                        entity.setStatus(message.status());
                        chatEntities.add(entity);
                    }
                }
            }
        }
        chatAdapter.notifyDataSetChanged();
        chatListView.setVisibility(View.VISIBLE);
        if (chatListView.getCount() > 1) {
            if (isLoadingHistory) {
                chatListView.setSelection(0);
            } else {
                chatListView.setSelection(chatListView.getCount() - 1);
            }
        }
        // Cleared after the scroll choice above, so the next batch scrolls to the bottom unless
        // history loading is set again.
        isLoadingHistory = false;
    }

    /**
     * With toVc true it sends type 7, which makes the receiver flip its microphone. With false it
     * sends type 8, which makes the receiver turn its microphone on.
     */
    private void sendVCInvitation(boolean toVc, String identifier) {
        app.refreshState();
        String customData;
        if (toVc) {
            customData = userInfo.getUserdata().getId() + "&" + MSG_MIC_TOGGLE + "&" + userInfo.getUserdata().getNickname() + "&" + identifier + "&";
        } else {
            customData = userInfo.getUserdata().getId() + "&" + MSG_MIC_ALLOW + "&" + userInfo.getUserdata().getNickname() + "&" + identifier + "&";
        }
        Log.d(TAG, "inviteVC sendVCInvitation " + customData);
        TIMMessage Tmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData.getBytes());
        elem.setDesc(DEFAULT_DESC);
        //将elem添加到消息
        if (1 == Tmsg.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            //发送消息
            privateConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier);
            privateConversation.sendMessage(Tmsg, new InviteSendCallback(this));
        }
    }

    /**
     * Returns the raw HMAC-SHA1 of data's UTF-8 bytes keyed with key's UTF-8 bytes. Returns null
     * if any of the caught exceptions occurs.
     */
    public static byte[] hmacSha1(String data, String key) {
        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec spec = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(spec);
            return mac.doFinal(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts selfIdentifier to the pocket info endpoint behind a loading dialog. initViews calls
     * this on the viewer path.
     */
    protected void fetchHostProfile() {
        LoadingDialogUtil.show(this, "");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", selfIdentifier);
        HttpUtil.post(AppConfig.ApiUrls.getPocketInfoUrl, params, new UserInfoByIdHandler(this));
    }

    /**
     * Requests popularity data for selfIdentifier behind a loading dialog; LiveRecordListHandler
     * receives the reply.
     */
    private void fetchPopularity() {
        LoadingDialogUtil.show(this, "");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", selfIdentifier);
        HttpUtil.post(AppConfig.ApiUrls.getUserPopularityUrl, params, new LiveRecordListHandler(this));
    }

    /**
     * Loads the gift store for the current user behind a loading dialog; GiftListHandler receives
     * the list.
     */
    private void fetchGiftStore() {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        LoadingDialogUtil.show(this, "");
        HttpUtil.post(AppConfig.ApiUrls.getGiftStoreListUrl, params, new GiftListHandler(this));
    }

    final void showGiftDialog() {
        giftDialog.showAt(0, 0);
        List<View> viewsList = new ArrayList<>();
        GiftPageAdapter pageAdapter = new GiftPageAdapter(this, viewsList);
        giftDialog.giftPager.setAdapter(pageAdapter);
        giftDialog.countText.setText("" + coinBalance);
        // Each pager view holds up to 8 gifts. pageNum is 1 below 8 gifts and ceil(size / 8)
        // otherwise, so 20 gifts give pages 0–7, 8–15 and 16–19. An empty gift list still gets one
        // empty page.
        int pageNum = giftList.size() < 8 ? 1 : (int) Math.ceil(giftList.size() / 8.0);
        for (int i = 0; i < pageNum; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.gift_dialog_grid, null);
            GridView gridView = (GridView) view.findViewById(R.id.gift_grid);
            List<GiftData> list;
            if (i * 8 + 8 > giftList.size()) {
                list = giftList.subList(i * 8, giftList.size());
            } else {
                list = giftList.subList(i * 8, i * 8 + 8);
            }
            gridView.setAdapter(new GiftGridAdapter(this, list));
            // Each grid carries its page index i as its tag and is passed to its own
            // GiftItemClickListener.
            gridView.setTag(Integer.valueOf(i));
            gridView.setOnItemClickListener(new GiftItemClickListener(this, gridView));
            viewsList.add(view);
        }
        // The indicator dots are built from the same page list, so their count equals the page
        // count; the page change listener then moves the highlight.
        setupGiftPageIndicator(viewsList);
        pageAdapter.notifyDataSetChanged();
        giftDialog.giftPager.setOnPageChangeListener(new GiftPageChangeListener(this));
    }

    /**
     * 发送礼物请求
     */
    private void sendGiftRequest() {
        // selectedGift must be non-null; onDialogItemClick checks this before calling.
        LoadingDialogUtil.show(this, "");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("", selfIdentifier);
        params.put("wishID", wishId);
        params.put("giftStoreID", selectedGift.getId());
        HttpUtil.post(AppConfig.ApiUrls.sendGiftUrl, params, new GiftSendHandler(this));
    }

    final void submitGiftPrice() {
        // Needs liveRecord and selectedGift to be set, and reports the gift's cost against the
        // live record.
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("liveRecordId", liveRecord.getId());
        params.put("", selfIdentifier);
        params.put("userIDS", AppConfig.currentUserId);
        params.put("giftPrice", selectedGift.getCostAmount());
        HttpUtil.post(AppConfig.ApiUrls.giftRecordUrl, params, new AddRecordHandler(this));
    }

    final void updateBalanceText() {
        // Only dialogs currently on screen get the new balance. A dialog opened later sets its own
        // text, as showGiftDialog does with coinBalance.
        if (supportDialog.isShowing()) {
            supportDialog.remainderText.setText("" + coinBalance);
        }
        if (giftDialog.isShowing()) {
            giftDialog.countText.setText("" + coinBalance);
        }
    }

    private void fetchFundingTasks() {
        // Requests the first page of 15 crowdfunding tasks for selfIdentifier; CrowdFundingHandler
        // receives them.
        LoadingDialogUtil.show(this, "");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", selfIdentifier);
        params.put("pageIndex", 1);
        params.put("pageSize", 15);
        HttpUtil.post(AppConfig.ApiUrls.getCrowdFundingUrl, params, new CrowdFundingHandler(this));
    }

    /**
     * Truncates toward zero to a multiple of 10: 57 gives 50, 60 stays 60, and the unfetched
     * balance -1 gives 0.
     */
    private int roundDownToTen(int num) {
        return num % 10 != 0 ? num / 10 * 10 : num;
    }

    private void stopMultiVideoStream(TIMAvManager.RoomInfo roomInfo) {
        Log.d(TAG, "Push stop Id " + pushStreamId);
        List<Long> streamIds = new ArrayList<>();
        // Only the stream recorded in pushStreamId is asked to stop.
        streamIds.add(Long.valueOf(pushStreamId));
        TIMAvManager.getInstance().requestMultiVideoStreamerStop(roomInfo, streamIds, new AvStopStreamCallback(this));
    }

    /**
     * Stores a finished recording's file id and play URL against this wish.
     */
    final void uploadVideoRecord(String fileId, String url) {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", selfIdentifier);
        params.put("wishID", wishId);
        params.put("fileID", fileId);
        params.put("videoSrc", url);
        HttpUtil.post(AppConfig.ApiUrls.addLiveRecordUrl, params, new AddRecordResponseHandler(this));
    }

    private void setupGiftPageIndicator(List<View> list) {
        // Old dots are cleared first, so reopening the dialog does not stack them. Each dot is 15
        // × 15 px with 10 px side margins, and the first page's dot starts highlighted.
        giftDialog.indicatorLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
        params.setMargins(10, 2, 10, 2);
        for (int i = 0; i < list.size(); i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (i == 0) {
                image.setImageResource(R.drawable.nav_icon2);
            } else {
                image.setImageResource(R.drawable.nav_icon1);
            }
            image.setLayoutParams(params);
            giftDialog.indicatorLayout.addView(image);
        }
    }

    /**
     * With allow true it sends type 9, and with false type 10. On the receiving side both lead to
     * a camera toggle, differing only in the toast and in whether cameraEnabled is updated.
     */
    private void sendVideoInvitation(boolean allow, String identifier) {
        app.refreshState();
        String customData;
        if (allow) {
            customData = userInfo.getUserdata().getId() + "&" + MSG_CAMERA_TOGGLE + "&" + userInfo.getUserdata().getNickname() + "&" + identifier + "&";
        } else {
            customData = userInfo.getUserdata().getId() + "&" + MSG_CAMERA_ALLOW + "&" + userInfo.getUserdata().getNickname() + "&" + identifier + "&";
        }
        Log.d(TAG, "inviteVC sendVCInvitation " + customData);
        TIMMessage Tmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData.getBytes());
        elem.setDesc(DEFAULT_DESC);
        if (1 == Tmsg.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            privateConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier);
            privateConversation.sendMessage(Tmsg, new InviteGroupSendCallback(this));
        }
    }

    /**
     * Uses the same dot images as setupGiftPageIndicator: the dot at position gets the highlighted
     * image, and all others get the plain one.
     */
    final void highlightPageIndicator(int position) {
        for (int i = 0; i < giftDialog.indicatorLayout.getChildCount(); i++) {
            ImageView image = (ImageView) giftDialog.indicatorLayout.getChildAt(i);
            if (i == position) {
                image.setImageResource(R.drawable.nav_icon2);
            } else {
                image.setImageResource(R.drawable.nav_icon1);
            }
        }
    }

    private void startPushStream(TIMAvManager.RoomInfo roomInfo) {
    }

    final void fetchRecordPlayInfo(String fileId) {
        // The request is signed. time is in seconds, nonce is random from 0 to 999,999,999, and
        // the HMAC-SHA1 of the request text is Base64-encoded.
        long time = TimeUtil.currentTimeMillis() / 1000L;
        int nonce = new Random().nextInt(1000000000);
        String signature = Base64Codec.encode(hmacSha1("GETvod.api.qcloud.com/v2/index.php?Action=DescribeRecordPlayInfo&Nonce="
                + nonce + "" + time + "" + fileId,
                ""));
        String fId = "";
        String algo = "";
        try {
            // Both values are URL-encoded, because Base64 output can contain "+", "/" and "=" that
            // would break the query string. If encoding fails, both stay empty.
            algo = URLEncoder.encode(signature, "UTF-8");
            fId = URLEncoder.encode(fileId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ToastUtil.log(TAG,
                AppConfig.VOD_BASE_URL + "/v2/index.php?Action=DescribeRecordPlayInfo&Nonce=" + nonce
                + "" + time + "&Signature=" + algo
                + "" + fId);
        // The header and SSL factory are set on HttpUtil.client itself, not on this one request.
        HttpUtil.client.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        HttpUtil.client.setSSLSocketFactory(createSslFactory());
        // The query carries nonce, time, signature and file id; VideoFileResponseHandler receives
        // the result.
        HttpUtil.get(AppConfig.VOD_BASE_URL + "/v2/index.php?Action=DescribeRecordPlayInfo&Nonce="
                + nonce + "" + time + "&Signature="
                + algo + "" + fId, new VideoFileResponseHandler(this));
    }

    /**
     * Empty text is ignored; otherwise StringTaskRunnable runs on a new thread.
     */
    private void sendChatMessage(String content) {
        if (content.length() > 0) {
            new Thread(new StringTaskRunnable(this, content)).start();
        }
    }

    final void sendTextMessage(String message) {
        // Empty messages are ignored. Text over 300 UTF-8 bytes posts what 1 to uiHandler instead
        // of sending; for example, 101 Chinese characters at 3 bytes each make 303 bytes.
        if (message.length() != 0) {
            try {
                if (message.getBytes("utf8").length > 300) {
                    uiHandler.sendEmptyMessage(1);
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            TIMMessage msg = new TIMMessage();
            //添加文本内容
            TIMTextElem elem = new TIMTextElem();
            elem.setText(message);
            //将elem添加到消息
            if (msg.addElement(elem) == 0) {
                // The text goes to the group only when addElement returns 0.
                groupConversation.sendMessage(msg, new SendMessageCallback(this));
            }
        }
    }

    /**
     * Sends a type 4 invitation privately to one member; on the receiving side,
     * handleCustomMessage calls onInviteReceived.
     */
    private void sendInviteMessage(String identifier) {
        app.refreshState();
        String customData = userInfo.getUserdata().getId() + "&" + MSG_VC_INVITE + "&" + userInfo.getUserdata().getNickname() + "&" + identifier + "&";
        Log.d(TAG, "inviteVC sendVCInvitation " + customData);
        TIMMessage Tmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData.getBytes());
        elem.setDesc(DEFAULT_DESC);
        if (1 == Tmsg.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            privateConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier);
            privateConversation.sendMessage(Tmsg, new VcInvitationCallback(this));
        }
    }

    /**
     * Privately tells one member that their video turn is over (type 11); closeMemberVideo sends
     * it.
     */
    private void sendVideoEndInvitation(String identifier) {
        app.refreshState();
        String customData = userInfo.getUserdata().getId() + "&" + MSG_VIDEO_END + "&" + userInfo.getUserdata().getNickname() + "&" + identifier + "&";
        Log.d(TAG, "inviteVC sendVCInvitation " + customData);
        TIMMessage Tmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData.getBytes());
        elem.setDesc(DEFAULT_DESC);
        if (1 == Tmsg.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            privateConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier);
            privateConversation.sendMessage(Tmsg, new EnterGroupMsgCallback(this));
        }
    }

    final String buildLogText(String text) {
        String retString;
        if (text.length() == 0) {
            retString = "";
        } else {
            retString = "";
            String[] slices = text.split("");
            for (int i = 0; i < slices.length; i++) {
                if (slices[i].length() >= 2) {
                    String[] nodes = slices[i].split(":");
                    if (nodes[0].length() != "mainVideoSendSmallViewQua".length()) {
                        if (nodes[0].endsWith("")) {
                            nodes[0] = "mainVideoSendViewQua";
                        }
                        if (nodes[0].endsWith("")) {
                            nodes[0] = "mainVideoSendViewQos";
                        }
                        String line = retString + nodes[0] + ":\n" + "\t\t";
                        for (int k = 1; k < nodes.length; k++) {
                            line = line + nodes[k];
                        }
                        retString = line + "\n\n";
                    }
                }
            }
        }
        return retString;
    }

    private void registerReceivers() {
        // Four receivers are registered here from onCreate and unregistered in onDestroy. The
        // first handles the app's video and member actions; the others handle connectivity
        // changes, task refreshes and stop-live.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_SURFACE_CREATED");
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_VIDEO_SHOW");
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_MEMBER_VIDEO_SHOW");
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_VIDEO_CLOSE");
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_ENABLE_CAMERA_COMPLETE");
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_SWITCH_CAMERA_COMPLETE");
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_INSERT_ROOM_TO_SERVER_COMPLETE");
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_INVITE_MEMBER_VIDEOCHAT");
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_MEMBER_CHANGE");
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_SHOW_VIDEO_MEMBER_INFO");
        filter.addAction("cn.fenreto.wishesbank.test.ACTION_CLOSE_MEMBER_VIDEOCHAT");
        registerReceiver(videoReceiver, filter);
        IntentFilter connectionFilter = new IntentFilter();
        connectionFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectionReceiver, connectionFilter);
        IntentFilter tasksFilter = new IntentFilter();
        tasksFilter.addAction("cn.fenreto.wishesbank.test.ACTION_EXTRA_GET_TASKS");
        registerReceiver(tasksReceiver, tasksFilter);
        IntentFilter stopLiveFilter = new IntentFilter();
        stopLiveFilter.addAction("cn.fenreto.wishesbank.test.ACTION_EXTRA_STOP_LIVE");
        registerReceiver(stopLiveReceiver, stopLiveFilter);
    }

    private void releaseSmallView(String identifier) {
        Log.d(TAG, " viewIndex" + identifier);
        viewIdentifiers.remove(identifier);
        Integer smallViewId = viewIndexMap.get(identifier);
        qavsdkControl.getSmallVideoView();
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        // Needs userInfo and qavsdkControl from onCreate. The host keeps the camera switch and
        // beauty buttons and loses the viewer-only ones. A viewer has its microphone turned off
        // and requests the host profile and the records from the live-record-by-user endpoint.
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        commentEdit = (EditText) findViewById(R.id.details_comments_edit);
        supportLayout = (RelativeLayout) findViewById(R.id.support_lay);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lay);
        sendCommentButton = (Button) findViewById(R.id.details_send_comment_btn);
        sendCommentButton.setOnClickListener(this);
        sendCommentLayout = (LinearLayout) findViewById(R.id.send_comment_lay);
        popularityLayout = (LinearLayout) findViewById(R.id.qva_popularity_ll);
        popularityLayout.setOnClickListener(this);
        inputShowButton = (ImageButton) findViewById(R.id.input_show_btn);
        inputShowButton.setOnClickListener(this);
        avatarView = (CircleImageView) findViewById(R.id.wish_avatar_img);
        avatarView.setOnClickListener(this);
        usernameText = (TextView) findViewById(R.id.wish_username_tv);
        switchCameraButton = (ImageButton) findViewById(R.id.qav_switchcamera);
        chatListView = (ListView) findViewById(R.id.im_msg_items);
        verifyIcon = (ImageView) findViewById(R.id.weibo_verify_icon);

        // 初始化礼物信息
        giftBannerLayout = (RelativeLayout) findViewById(R.id.show_gift_lay);
        giftBannerImage = (ImageView) findViewById(R.id.show_gift_iv);
        giftBannerText = (TextView) findViewById(R.id.show_gift_content);
        giftBannerAvatar = (CircleImageView) findViewById(R.id.show_gift_avatar);

        sendGiftButton = (ImageButton) findViewById(R.id.qva_send_gift_btn);
        sendGiftButton.setOnClickListener(this);
        fundingButton = (ImageButton) findViewById(R.id.qva_funding_btn);
        fundingButton.setOnClickListener(this);
        findViewById(R.id.qva_support_large_btn).setOnClickListener(this);
        beautyButton = (ImageButton) findViewById(R.id.qva_beauty_btn);
        beautyButton.setOnClickListener(this);
        qavShareButton = (ImageButton) findViewById(R.id.qav_share_btn);
        qavShareButton.setOnClickListener(this);

        // Both dialogs take this as their item click listener, so their buttons land in
        // onDialogItemClick.
        giftDialog = new GiftDialog(this, R.style.BaseDialogTheme2, this);
        giftList = new ArrayList<>();
        supportDialog = new SupportLargeDialog(this, R.style.BaseDialogTheme2, this);
        setDialogDismissListeners();
        addCommentWatcher();
        findViewById(R.id.qav_close_btn).setOnClickListener(this);
        memberCountText = (TextView) findViewById(R.id.live_member_amount);

        if (userInfo.getIsCreater()) {
            switchCameraButton.setOnClickListener(this);
            hideHostControls();
            qavShareButton.setVisibility(View.GONE);
        } else {
            qavShareButton.setVisibility(View.GONE);
            fetchRechargeInfo();
            switchCameraButton.setVisibility(View.GONE);
            beautyButton.setVisibility(View.GONE);
            qavsdkControl.getAVContext().getAudioCtrl().enableMic(false);
            fetchHostProfile();
        }

        // Creates a SCREEN_BRIGHT wake lock; exitLive releases it if it is held.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findViewById(R.id.av_screen_layout).setOnTouchListener(new AvScreenTouchListener(this));
        // No task is scheduled on this timer here; requestRemoteView replaces it with one that
        // runs DurationTimerTask.
        sessionTimer = new Timer(true);
        // First run after one second, then every second, until refreshTimer is cancelled.
        refreshTimer.schedule(refreshTimerTask, 1000L, 1000L);
    }

    private void clearMemberMark(String identifier) {
    }

    /**
     * Item clicks on the member grid go to AvMemberClickListener.
     */
    private void bindMemberClick() {
        memberGrid.setOnItemClickListener(new AvMemberClickListener(this));
    }

    private void updateMemberList(String identifier) {
    }

    /**
     * 初始化聊天参数
     */
    final void initGroupChat() {
        // The group conversation is opened only when groupId is present; every group sender uses
        // groupConversation.
        Log.d(TAG, "initTIMGroup groupId" + groupId);
        if (groupId != null) {
            groupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
            Log.d(TAG, "initTIMGroup mConversation" + groupConversation);
        }
        systemConversation = TIMManager.getInstance().getConversation(TIMConversationType.System, "");
        chatEntities = new ArrayList<>();
        // The adapter is given memberSnapshot and userInfo along with the chat list.
        chatAdapter = new ChatMsgListAdapter(this, chatEntities, memberSnapshot, userInfo);
        chatListView.setAdapter(chatAdapter);
        if (chatListView.getCount() > 1) {
            chatListView.setSelection(chatListView.getCount() - 1);
        }
        chatListView.setOnTouchListener(new AvTouchListener(this));
        chatListView.setOnScrollListener(new AvScrollListener(this));
        // From this point, incoming messages reach messageListener until leaveGroupAndCleanup
        // removes it.
        TIMManager.getInstance().addMessageListener(messageListener);
        chatTimer = new Timer(true);
        lastChatTime = System.currentTimeMillis() / 1000L;

        // 直播间的提示语
        ChatEntity entity = new ChatEntity();
        TIMTextElem elem = new TIMTextElem();
        // The notice is a local entity with an empty sender, marked as self, and never sent to the
        // group.
        entity.setSenderName("");
        elem.setText("哟提醒您，请不要直播低俗，暴露，血腥等内容，或是任何违反法律的行为，避免被网警查水表，以及遭到官方的封号处罚，谢谢您哦！");
        entity.setElem(elem);
        entity.setIsSelf(true);
        chatEntities.add(entity);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Order: drop the view index, tell the member, close their view, then move them back to the
     * audience list.
     */
    final void closeMemberVideo(String identifier) {
        removeVideoMember(identifier);
        sendVideoEndInvitation(identifier);
        qavsdkControl.closeMemberView(identifier);
        moveToAudienceList(identifier);
    }

    protected void leaveGroupAndCleanup() {
        // The host deletes the group and a viewer quits it; the local conversation is deleted in
        // both cases. Nothing is done without a groupId or before groupJoined is set.
        TIMManager.getInstance().removeMessageListener(messageListener);
        Log.d(TAG, "WL_DEBUG onDestroy");
        if (groupId != null && groupJoined) {
            if (userInfo.getIsCreater()) {
                //房间创建者解散群
                TIMGroupManager.getInstance().deleteGroup(groupId, new AvGroupDeleteLogCallback(this));
            } else {
                TIMGroupManager.getInstance().quitGroup(groupId, new AvGroupQuitLogCallback(this));
            }
            TIMManager.getInstance().deleteConversation(TIMConversationType.Group, groupId);
        }
    }

    private void removeVideoMember(String mainIdentifier) {
        // "86-abc" is looked up as "abc". Identifiers without the prefix are used unchanged, and
        // an absent key leaves the map as it is.
        if (viewIndexMap != null) {
            if (mainIdentifier.startsWith("86-")) {
                mainIdentifier = mainIdentifier.substring(3);
            }
            if (viewIndexMap.containsKey(mainIdentifier)) {
                viewIndexMap.remove(mainIdentifier);
            }
        }
    }

    final void applyJoinGroup() {
        // The join request's reason text is the group id itself; AvJoinGroupCallback handles the
        // outcome.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "" + groupId, new AvJoinGroupCallback(this));
    }

    private void fetchUserInfo(String identifier) {
        // Shows a loading dialog and posts the identifier; UserInfoHandler also receives that
        // identifier.
        LoadingDialogUtil.show(this, "");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", identifier);
        HttpUtil.post(AppConfig.ApiUrls.getUserInfoUrl, params, new UserInfoHandler(this, identifier));
    }

    final void dismissInitProgress() {
        // initProgress exists only once the DIALOG_INIT dialog has been created.
        if (initProgress != null && initProgress.isShowing()) {
            initProgress.dismiss();
        }
    }

    /**
     * Dismissing the gift dialog goes to AvDialogDismissListener, and dismissing the support
     * dialog goes to AvInputDismissListener.
     */
    private void setDialogDismissListeners() {
        giftDialog.setOnDismissListener(new AvDialogDismissListener(this));
        supportDialog.setOnDismissListener(new AvInputDismissListener(this));
    }

    private void togglePush() {
        // The room id is narrowed to int. The start branch runs when no push is active, and the
        // stop branch otherwise.
        int roomId = (int) qavsdkControl.getAVContext().getRoom().getRoomId();
        Log.i(TAG, "Push roomid: " + roomId);
        Log.d(TAG, "Push groupid: " + relationId);
        Log.d(TAG, "Push mpush: " + isPushing);
        Log.d(TAG, "Push enviroment: " + userInfo.getEnv());
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRoomId(roomId);
        roomInfo.setRelationId(relationId);
        if (!isPushing) {
            startPushStream(roomInfo);
        } else {
            stopMultiVideoStream(roomInfo);
        }
    }

    private void setRecordParam() {
        // The class id is the last six characters of the current user id, parsed as an int; for
        // example, an id ending "004512" gives 4512. The id must therefore have at least six
        // characters, all digits at the end. On success, WHAT_START_RECORD is posted.
        recordParam = TIMAvManager.getInstance().new RecordParam();
        recordParam.setFilename("123");
        Log.d(TAG, "onClick classId " + classId);
        classId = AppConfig.currentUserId.substring(AppConfig.currentUserId.length() - 6, AppConfig.currentUserId.length());
        ToastUtil.log(TAG, classId);
        if (classId.equals("")) {
            Toast.makeText(getApplicationContext(), "classID can not be empty", Toast.LENGTH_LONG).show();
        } else {
            recordParam.setClassId(Integer.parseInt(classId));
            recordParam.setTransCode(false);
            recordParam.setSreenShot(true);
            recordParam.setWaterMark(true);
            uiHandler.sendEmptyMessage(WHAT_START_RECORD);
        }
    }

    void setDefaultRecordParam() {
        // Records under the room name with class 0 and with transcoding, screenshots and watermark
        // off, then posts WHAT_START_RECORD just as setRecordParam does.
        Log.d(TAG, "setDefaultRecordParam roomName" + app.getRoomName());
        recordParam = TIMAvManager.getInstance().new RecordParam();
        recordParam.setFilename(app.getRoomName());
        recordParam.setClassId(0);
        recordParam.setTransCode(false);
        recordParam.setSreenShot(false);
        recordParam.setWaterMark(false);
        uiHandler.sendEmptyMessage(WHAT_START_RECORD);
    }

    private void stopRecording() {
        // Builds the same room info as startRecording (room id plus relationId);
        // StopRecordCallback receives the outcome.
        int roomId = (int) qavsdkControl.getAVContext().getRoom().getRoomId();
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRelationId(relationId);
        roomInfo.setRoomId(roomId);
        TIMAvManager.getInstance().requestMultiVideoRecorderStop(roomInfo, new StopRecordCallback(this));
        Log.d(TAG, "success");
    }

    final void switchCamera() {
        // The camera side is read before switching, so a failure reports the target: if the front
        // camera was active, switching to the back camera failed.
        boolean isFrontCamera = qavsdkControl.getIsFrontCamera();
        Log.d(TAG, "onSwitchCamera 111111  " + isFrontCamera);
        switchErrorCode = qavsdkControl.toggleSwitchCamera();
        Log.d(TAG, "onSwitchCamera() switchCamera!!  " + switchErrorCode);
        updateCameraState();
        // On failure, the in-switch flag is cleared and the mirror state is refreshed a second
        // time.
        if (switchErrorCode != 0) {
            showDialog(isFrontCamera ? DIALOG_SWITCH_BACK_CAMERA_FAILED : DIALOG_SWITCH_FRONT_CAMERA_FAILED);
            qavsdkControl.setIsInSwitchCamera(false);
            updateCameraState();
        }
    }

    /**
     * Posts selfIdentifier to the live-record-by-user endpoint; LiveRecordHandler handles the
     * reply. initViews calls this for viewers.
     */
    final void fetchRechargeInfo() {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", selfIdentifier);
        HttpUtil.post(AppConfig.ApiUrls.getLiveRecordByUserUrl, params, new LiveRecordHandler(this));
    }

    /**
     * 结束直播
     */
    final void exitLive() {
        // Teardown order: stop orientation updates, cancel the three timers (only if groupJoined),
        // leave the group, exit the AV room, release the wake lock. The host then closes the room,
        // returns 10000 and opens StopLiveActivity with the audience count; a viewer leaves the
        // play room and returns 30000. Every AvActivity on the stack is then finished.
        stopOrientationListener();
        userInfo.getIsCreater().booleanValue();
        if (groupJoined) {
            chatTimer.cancel();
            sessionTimer.cancel();
            refreshTimer.cancel();
        }
        leaveGroupAndCleanup();
        qavsdkControl.exitRoom();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (userInfo.getIsCreater()) {
            notifyRoomClosed();
            setResult(10000);
            startActivity(new Intent(this, StopLiveActivity.class).putExtra("audienceNum", displayedMembers.size())
                    .putExtra("ishost", true));
        } else {
            leavePlayRoom();
            setResult(30000);
        }
        ActivityStackManager.getInstance().finishActivitiesOf(AvActivity.class);
        finish();
    }

    /**
     * Linear scan that returns the first entry whose identifier equals id, or null. Each entry's
     * identifier must be non-null.
     */
    public MemberInfo findMemberInfo(ArrayList<MemberInfo> mems, String id) {
        Log.d(TAG, "findMemberInfo id" + id);
        Log.d(TAG, "findMemberInfo identifier " + id);
        Iterator<MemberInfo> iterator = mems.iterator();
        MemberInfo memberInfo;
        while (iterator.hasNext()) {
            memberInfo = iterator.next();
            if (memberInfo.identifier.equals(id)) {
                return memberInfo;
            }
        }
        return null;
    }

    /**
     * Hides the comment input row and shows the bottom button row; showGiftInput does the reverse.
     */
    public void showChatInput() {
        sendCommentLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null token is ignored.
     */
    public void hideKeyboard(IBinder token) {
        if (token != null) {
            inputManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void requestRemoteView(String identifier) {
        Log.d(TAG, "request " + identifier);
        AVEndpoint endpoint = ((AVRoomMulti) qavsdkControl.getAVContext().getRoom()).getEndpointById(identifier);
        Log.d(TAG, "hostRequestView identifier " + identifier + " endpoint " + endpoint);
        // For a present endpoint, a new duration timer makes elapsedSeconds grow once a second. A
        // single view goes in slot 0 and is requested, and ACTION_VIDEO_SHOW is broadcast with the
        // identifier. With no endpoint, a dialog that cannot be dismissed by an outside touch
        // reports the live as over.
        if (endpoint != null) {
            //开始计时
            sessionTimer = new Timer(true);
            durationTask = new DurationTimerTask();
            sessionTimer.schedule(durationTask, 1000L, 1000L);
            AVView aView = new AVView();
            aView.videoSrcType = 1;
            aView.viewSizeType = 1;
            remoteViews[0] = aView;
            remoteIdentifiers[0] = identifier;
            remoteViews[0].viewSizeType = 1;
            AVEndpoint.requestViewList(remoteIdentifiers, remoteViews, 1, viewListCallback);
            appContext.sendBroadcast(new Intent("cn.fenreto.wishesbank.test.ACTION_VIDEO_SHOW")
                    .putExtra("identifier", identifier)
                    .putExtra("videoSrcType", aView.videoSrcType));
        } else {
            //弹出框主人离开
            confirmDialog = new WarningAlertDialog(ActivityStackManager.getInstance().getTopActivity(),
                    R.style.BaseDialogTheme1, new AvDialogConfirmCloseListener(this));
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
            confirmDialog.tipText.setText("主人直播结束啦~关注TA下次可以收到直播提醒哦！");
            confirmDialog.confirmText.setText("");
            confirmDialog.cancelText.setVisibility(View.GONE);
        }
    }

    public void showGiftInput() {
        sendCommentLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    public void requestMultiView(String identifier) {
        Log.d(TAG, "requestMultiView " + identifier + "  mMemberVideoCount  ");
        // The next free slot comes from getSmallVideoView. At 3 or above, no view is requested.
        // Otherwise slot n gets this member and the request count becomes n + 1; for example, n =
        // 1 fills slot 1 and asks for slots 0 and 1 together.
        int mCurCameraIdx = qavsdkControl.getSmallVideoView();
        if (((AVRoomMulti) qavsdkControl.getAVContext().getRoom()).getEndpointById(identifier) != null) {
            AVView aView = new AVView();
            aView.videoSrcType = 1;
            aView.viewSizeType = 1;
            if (mCurCameraIdx >= remoteViews.length) {
                Toast.makeText(this, "requestCount cannot pass  4", Toast.LENGTH_LONG).show();
            } else {
                remoteViews[mCurCameraIdx] = aView;
                remoteIdentifiers[mCurCameraIdx] = identifier;
                mCurCameraIdx += 1;
                qavsdkControl.setRequestCount(mCurCameraIdx);
                Log.d(TAG, "requestMultiView identifier " + identifier + " mMemberVideoCount " + mCurCameraIdx);
                AVEndpoint.requestViewList(remoteIdentifiers, remoteViews, mCurCameraIdx, viewListCallback);
                appContext.sendBroadcast(new Intent("cn.fenreto.wishesbank.test.ACTION_MEMBER_VIDEO_SHOW")
                        .putExtra("identifier", identifier)
                        .putExtra("videoSrcType", aView.videoSrcType));
            }
        } else {
            confirmDialog = new WarningAlertDialog(ActivityStackManager.getInstance().getTopActivity(),
                    R.style.BaseDialogTheme1, new ConfirmDialogListener(this));
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
            confirmDialog.tipText.setText("主人直播结束啦~关注TA下次可以收到直播提醒哦！");
            confirmDialog.confirmText.setText("");
            confirmDialog.cancelText.setVisibility(View.GONE);
        }
    }

    public void clearStateHook() {
    }

    /**
     * 显示视频成员的信息
     */
    public void showVideoMemberInfo(String phone) {
        // The host gets a fresh MemberInfo with only the avatar and name copied; anyone else is
        // looked up in allMembers.
        Log.d(TAG, "showVideoMemberInfo " + phone);
        MemberInfo videoMember;
        if (phone.equals(hostInfo.identifier)) {
            videoMember = new MemberInfo();
            videoMember.setHeadImagePath(hostInfo.getHeadImagePath());
            videoMember.setUserName(hostInfo.getUserName());
        } else {
            videoMember = findMemberInfo(allMembers, phone);
        }
        if (videoMember == null) {
            Toast.makeText(this, "videoMember don't exist ", Toast.LENGTH_SHORT).show();
        }
    }

    public void startRecording() {
        // recordParam must already be set, as setRecordParam and setDefaultRecordParam do before
        // posting WHAT_START_RECORD.
        int roomId = (int) qavsdkControl.getAVContext().getRoom().getRoomId();
        Log.i(TAG, "roomid: " + roomId);
        Log.i(TAG, "groupid: " + relationId);
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRelationId(relationId);
        roomInfo.setRoomId(roomId);
        TIMAvManager.getInstance().requestMultiVideoRecorderStart(roomInfo, recordParam, new AvRecordCallback(this));
    }

    /**
     * Does nothing when the identifier is not in audienceMembers.
     */
    public void moveToVideoMembers(String identifier) {
        MemberInfo videoModel = findMemberInfo(audienceMembers, identifier);
        if (videoModel != null) {
            videoMembers.add(videoModel);
            audienceMembers.remove(videoModel);
        }
    }

    /**
     * SSL 验证
     */
    public MySSLSocketFactory createSslFactory() {
        // Loads a KeyStore from the raw resource api_qcloud. Any of the caught exceptions yields
        // null, which fetchRecordPlayInfo then passes to setSSLSocketFactory.
        MySSLSocketFactory sslFactory;
        try {
            KeyStore trustStore = KeyStore.getInstance("");
            trustStore.load(getResources().openRawResource(R.raw.api_qcloud), "".toCharArray());
            sslFactory = new MySSLSocketFactory(trustStore);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            sslFactory = null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            sslFactory = null;
        } catch (CertificateException e) {
            e.printStackTrace();
            sslFactory = null;
        } catch (IOException e) {
            e.printStackTrace();
            sslFactory = null;
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            sslFactory = null;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            sslFactory = null;
        }
        return sslFactory;
    }

    public void moveToAudienceList(String identify) {
        MemberInfo audModel = findMemberInfo(videoMembers, identify);
        audienceMembers.add(audModel);
        videoMembers.remove(audModel);
    }

    void initOrientationListener() {
        if (orientationListener == null) {
            // Created only once; a rate of 2 equals SensorManager.SENSOR_DELAY_UI.
            orientationListener = new VideoOrientationEventListener(super.getApplicationContext(), 2);
        }
    }

    /**
     * Enables the listener if one exists; stopOrientationListener below disables it.
     */
    void startOrientationListener() {
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    void stopOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void resetBackground() {
    }

    /**
     * Replaces audienceMembers with a new list holding every entry of allMembers and returns that
     * list.
     */
    public ArrayList<MemberInfo> copyMemberList() {
        audienceMembers = new ArrayList<>();
        for (MemberInfo info : allMembers) {
            audienceMembers.add(info);
        }
        return audienceMembers;
    }

    /**
     * 按出场时间把虚拟观众加入成员列表，未全部加入时继续倒计时
     */
    public void checkAudienceTimeouts() {
        // The show time of each virtual member not yet shown is parsed as yyyy-MM-dd HH:mm:ss.
        // Once now minus that time is zero or more, the member is added to displayedMembers. A
        // parse failure leaves the difference at -1, so that member waits; a show time 5 s ahead
        // gives -5000 and waits for the next countdown.
        boolean isFinished = false;
        for (int i = 0; i < virtualAudiences.size(); i++) {
            if (!virtualAudiences.get(i).isExist()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long now = Calendar.getInstance().getTimeInMillis();
                long difference = -1L;
                try {
                    difference = now - sdf.parse(virtualAudiences.get(i).getLiveAudienceData().getShowTime()
                            .replace("", " ")).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (difference >= 0L) {
                    displayedMembers.add(new MemberInfo(virtualAudiences.get(i).getLiveAudienceData().getUserID(), "",
                            virtualAudiences.get(i).getLiveAudienceData().getAvatar(),
                            "" + virtualAudiences.get(i).getLiveAudienceData().getUserLevel()));
                    memberGrid.setNumColumns(displayedMembers.size());
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((memberItemWidth + 5) * displayedMembers.size() + 10, -1);
                    memberGrid.setLayoutParams(layoutParam);
                    memberAdapter.notifyDataSetChanged();
                    updateMemberView();
                    virtualAudiences.get(i).setExist(true);
                }
            }
        }
        // The run is finished only when every virtual member has its exist flag set; otherwise the
        // 10 s countdown restarts and this method runs again at its end. An empty list counts as
        // finished at once.
        int i = 0;
        while (true) {
            if (i >= virtualAudiences.size()) {
                isFinished = true;
                break;
            }
            if (!virtualAudiences.get(i).isExist()) {
                break;
            }
            i++;
        }
        if (!isFinished) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Short-circuit && means the intent is read only after the result code matches; a
        // confirmed recharge refreshes the balance.
        if (resultCode == ResultCodes.RECHARGE_SUCCESS && intent.getBooleanExtra("isRecharged", false)) {
            fetchWalletBalance();
        }
    }

    /**
     * Comment text is sent with a ":" prefix, and the box is cleared either way. The close button
     * gives a joined viewer the exit dialog and everyone else the end-live dialog. Funding and
     * gift fetch the balance only when it is unknown; the large support button resets the amount
     * to 10 and always refetches it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_send_comment_btn: {
                String content = commentEdit.getText().toString();
                if (content.length() > 0) {
                    sendChatMessage(":" + content);
                } else {
                    ToastUtil.show(appContext, "你想发什么呢？");
                }
                commentEdit.setText("");
                break;
            }
            case R.id.wish_avatar_img:
                if (selfIdentifier.equals(AppConfig.currentUserId)) {
                    startActivity(new Intent(this, MyDataActivity.class));
                    break;
                }
                // selfIdentifier must parse as a long here.
                startActivity(new Intent(this, OtherDataActivity.class).putExtra("", Long.parseLong(selfIdentifier)));
                break;
            case R.id.input_show_btn: {
                showGiftInput();
                commentEdit.requestFocus();
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            }
            case R.id.qav_close_btn:
                if (groupJoined && !userInfo.getIsCreater()) {
                    showExitDialog();
                    break;
                }
                showEndLiveDialog();
                break;
            case R.id.qva_funding_btn:
                if (coinBalance == -1) {
                    fetchWalletBalance();
                }
                fetchFundingTasks();
                supportLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.qva_send_gift_btn:
                supportLayout.setVisibility(View.INVISIBLE);
                if (coinBalance == -1) {
                    fetchWalletBalance();
                }
                fetchGiftStore();
                break;
            case R.id.qva_support_large_btn:
                supportLayout.setVisibility(View.INVISIBLE);
                supportDialog.showAt(0, 0);
                supportAmount = 10;
                supportDialog.numText.setText("" + supportAmount);
                fetchWalletBalance();
                break;
            case R.id.qav_switchcamera:
                switchCamera();
                break;
            case R.id.qva_popularity_ll:
                fetchPopularity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Log.d(TAG, "WL_DEBUG onCreate start");
        super.onCreate(bundle);
        // The activity is pushed onto ActivityStackManager before anything else, and the stack
        // manager's marked activities are finished.
        ActivityStackManager.getInstance().pushActivity(this);
        ActivityStackManager.getInstance().finishMarkedActivities();
        appContext = this;
        setContentView(R.layout.av_activity);
        registerReceivers();
        app = (WBApplication) getApplication();
        qavsdkControl = app.getQavsdkControl();
        int netType = AvUtil.getNetType(appContext);
        Log.e(TAG, "WL_DEBUG connectionReceiver onCreate = " + netType);
        // A network type of 0 is not passed on to qavsdkControl.
        if (netType != 0) {
            qavsdkControl.setNetType(AvUtil.getNetType(appContext));
        }
        // Without an AV context the activity finishes at once and the rest of setup is skipped.
        if (qavsdkControl.getAVContext() != null) {
            qavsdkControl.onCreate((WBApplication) getApplication(), findViewById(android.R.id.content));
        } else {
            finish();
            return;
        }
        qavsdkControl.setRequestCount(0);
        userInfo = app.getUserInfo();
        // Both audienceMembers (via copyMemberList below) and allMembers start from
        // qavsdkControl's member list, while videoMembers starts empty.
        allMembers = qavsdkControl.getMemberList();
        displayedMembers = new ArrayList<>();
        memberSnapshot = new ArrayList<>();
        memberAdapter = new MemberAdapter(appContext, displayedMembers);
        audienceMembers = copyMemberList();
        videoMembers = new ArrayList<>();
        // The extras must carry roomnum, wishID, selfIdentifier and groupid.
        roomNum = getIntent().getExtras().getInt("roomnum");
        wishId = getIntent().getExtras().getString("wishID");
        relationId = roomNum;
        roomIdText = "" + roomNum;
        selfIdentifier = getIntent().getExtras().getString("selfIdentifier");
        Log.d(TAG, "onCreate mHostIdentifier" + selfIdentifier);
        fetchUserInfo(selfIdentifier);
        groupId = getIntent().getExtras().getString("groupid");
        groupJoined = false;
        // Both remote view arrays hold 3 slots, which caps requestMultiView.
        remoteIdentifiers = new String[3];
        remoteViews = new AVView[3];
        // initViews and initMemberGrid need userInfo, the member lists, memberAdapter and
        // qavsdkControl set above.
        initViews();
        initMemberGrid();
        initOrientationListener();
        // 10 s in total with 1 s ticks; only onFinish does any work.
        countDownTimer = new CountDownFinisher(10000L, 1000L);
        fetchWishInfo();
        fetchWalletBalance();
    }

    /**
     * Unknown ids return null. Progress dialogs are kept in fields so that dismissInitProgress can
     * close the init dialog later.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        ProgressDialog progressDialog;
        switch (id) {
            case DIALOG_INIT:
                progressDialog = AvUtil.newProgressDialog(this, R.string.interface_initialization);
                dialog = progressDialog;
                initProgress = progressDialog;
                break;
            case DIALOG_AT_ON_CAMERA:
                progressDialog = AvUtil.newProgressDialog(this, R.string.at_on_camera);
                dialog = progressDialog;
                cameraOpenProgress = progressDialog;
                break;
            case DIALOG_ON_CAMERA_FAILED:
                dialog = AvUtil.newErrorDialog(this, R.string.on_camera_failed);
                break;
            case DIALOG_AT_OFF_CAMERA:
                progressDialog = AvUtil.newProgressDialog(this, R.string.at_off_camera);
                dialog = progressDialog;
                cameraCloseProgress = progressDialog;
                break;
            case DIALOG_OFF_CAMERA_FAILED:
                dialog = AvUtil.newErrorDialog(this, R.string.off_camera_failed);
                break;
            case DIALOG_AT_SWITCH_FRONT_CAMERA:
                progressDialog = AvUtil.newProgressDialog(this, R.string.at_switch_front_camera);
                dialog = progressDialog;
                switchFrontProgress = progressDialog;
                break;
            case DIALOG_SWITCH_FRONT_CAMERA_FAILED:
                dialog = AvUtil.newErrorDialog(this, R.string.switch_front_camera_failed);
                break;
            case DIALOG_AT_SWITCH_BACK_CAMERA:
                progressDialog = AvUtil.newProgressDialog(this, R.string.at_switch_back_camera);
                dialog = progressDialog;
                switchBackProgress = progressDialog;
                break;
            case DIALOG_SWITCH_BACK_CAMERA_FAILED:
                dialog = AvUtil.newErrorDialog(this, R.string.switch_back_camera_failed);
                break;
            case DIALOG_AT_CLOSE_ROOM:
                progressDialog = AvUtil.newProgressDialog(this, R.string.at_close_room);
                dialog = progressDialog;
                closeRoomProgress = progressDialog;
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // The refresh timer, the AV control and each non-null receiver are released after
        // super.onDestroy.
        super.onDestroy();
        ToastUtil.log(TAG, "onDestroy");
        ActivityStackManager.getInstance().removeActivity(this);
        destroyFlag = 0;
        refreshTimer.cancel();
        qavsdkControl.onDestroy();
        if (videoReceiver != null) {
            unregisterReceiver(videoReceiver);
        }
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
        if (tasksReceiver != null) {
            unregisterReceiver(tasksReceiver);
        }
        if (stopLiveReceiver != null) {
            unregisterReceiver(stopLiveReceiver);
        }
        Log.d(TAG, "WL_DEBUG onDestroy");
    }

    /**
     * The reduce and add buttons move numText in steps of 10, between 10 and the balance rounded
     * down to ten. A button is hidden when a further step would leave that range.
     */
    @Override
    public void onDialogItemClick(View view) {
        switch (view.getId()) {
            case R.id.gift_remainder:
                startActivityForResult(new Intent(this, WalletRechargeActivity.class).putExtra("activeAccount", coinBalance),
                        RequestCodes.RECHARGE);
                break;
            case R.id.gift_send_btn:
                if (selectedGift != null) {
                    sendGiftRequest();
                    giftDialog.dismiss();
                    supportLayout.setVisibility(View.VISIBLE);
                    break;
                }
                ToastUtil.show(this, "先选个礼物好不好？");
                break;
            case R.id.support_large_reduce_btn: {
                int num = Integer.parseInt(supportDialog.numText.getText().toString());
                // Steps down only above 10, then looks one step further. For example, 20 becomes
                // 10, and since 0 < 10 the reduce button is hidden.
                if (num > 10) {
                    num -= 10;
                    supportAmount = num;
                    supportDialog.numText.setText("" + num);
                }
                num -= 10;
                if (num < 10) {
                    supportDialog.reduceButton.setVisibility(View.INVISIBLE);
                }
                supportDialog.addButton.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.support_large_add_btn: {
                int num = Integer.parseInt(supportDialog.numText.getText().toString());
                // Steps up only within the rounded balance. With 57 coins the cap is 50, so 40
                // becomes 50; since 60 > 50 the add button is then hidden.
                if (num + 10 <= roundDownToTen(coinBalance)) {
                    num += 10;
                    supportAmount = num;
                    supportDialog.numText.setText("" + num);
                }
                num += 10;
                if (num > roundDownToTen(coinBalance)) {
                    supportDialog.addButton.setVisibility(View.INVISIBLE);
                }
                supportDialog.reduceButton.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.ammount_remainder_tv:
                startActivityForResult(new Intent(this, WalletRechargeActivity.class).putExtra("activeAccount", coinBalance),
                        RequestCodes.RECHARGE);
                break;
            case R.id.support_large_confirm_btn:
                // The amount must not exceed coinBalance and the message must be non-empty; the
                // keyboard is closed before the request is sent.
                if (supportAmount > coinBalance) {
                    ToastUtil.show(this, "当前余额不足~");
                    break;
                }
                supportContent = supportDialog.inputEdit.getText().toString();
                if (supportContent.length() > 0) {
                    if (supportDialog.inputEdit.isFocused()) {
                        inputManager.hideSoftInputFromWindow(supportDialog.inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    sendSupportRequest(supportAmount, supportContent);
                    break;
                }
                ToastUtil.show(this, "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFundButtonClick(View view) {
        // Each tier button joins with the matching amount from fundingData, which must be set.
        switch (view.getId()) {
            case R.id.cancel_iv:
                fundingDialog.dismiss();
                break;
            case R.id.fund_amount1_tv:
                joinCrowdFunding(fundingData.getAmount1());
                break;
            case R.id.fund_amount2_tv:
                joinCrowdFunding(fundingData.getAmount2());
                break;
            case R.id.fund_amount3_tv:
                joinCrowdFunding(fundingData.getAmount3());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back key-up (or home, when delivered) opens the end-live dialog for the host and the
        // exit dialog for a viewer, unless backPressed is set. Returning false leaves the default
        // handling in place.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                if (backPressed) {
                    backPressed = false;
                    break;
                }
                if (userInfo.getIsCreater()) {
                    showEndLiveDialog();
                    break;
                }
                showExitDialog();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onPause() {
        ToastUtil.log(TAG, "onPause");
        super.onPause();
        // A non-zero errorCode opens the camera-off failure dialog; for the host, a pause message
        // goes to the group.
        paused = true;
        qavsdkControl.onPause();
        Log.i(TAG, "onPause switchCamera!! ");
        updateCameraState();
        if (errorCode != 0) {
            showDialog(DIALOG_OFF_CAMERA_FAILED);
        }
        stopOrientationListener();
        if (userInfo.getIsCreater()) {
            sendHostPauseMessage();
        }
    }

    /**
     * Runs on every showDialog, so the code shown is current even though onCreateDialog builds
     * each dialog only once.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DIALOG_ON_CAMERA_FAILED:
            case DIALOG_OFF_CAMERA_FAILED:
                ((AlertDialog) dialog).setMessage(getString(R.string.error_code_prefix) + errorCode);
                break;
            case DIALOG_SWITCH_FRONT_CAMERA_FAILED:
            case DIALOG_SWITCH_BACK_CAMERA_FAILED:
                ((AlertDialog) dialog).setMessage(getString(R.string.error_code_prefix) + switchErrorCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ToastUtil.log(TAG, "onResume");
        // groupDeleted is cleared on every resume, and a non-zero errorCode shows the camera-on
        // failure dialog.
        paused = false;
        groupDeleted = false;
        qavsdkControl.onResume();
        Log.i(TAG, "onResume switchCamera!! ");
        updateCameraState();
        if (errorCode != 0) {
            showDialog(DIALOG_ON_CAMERA_FAILED);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ToastUtil.log(TAG, "onStart");
        // Only the host turns its camera on (if it is off) and its microphone on when the screen
        // becomes visible.
        if (userInfo.getIsCreater()) {
            if (!qavsdkControl.getIsEnableCamera()) {
                qavsdkControl.toggleEnableCamera();
                cameraEnabled = true;
            }
            qavsdkControl.getAVContext().getAudioCtrl().enableMic(true);
            micEnabled = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtil.log(TAG, "onStop");
        // Turns off anyone's camera if it is on but mutes only the host's microphone, then tells
        // the application that the live view is no longer showing.
        if (qavsdkControl.getIsEnableCamera()) {
            qavsdkControl.toggleEnableCamera();
            cameraEnabled = false;
        }
        if (userInfo.getIsCreater()) {
            qavsdkControl.getAVContext().getAudioCtrl().enableMic(false);
            micEnabled = false;
        }
        app.setLiveShowing(false);
        hasPullMemberList = false;
    }

    /**
     * CountDownTimer whose only work is calling checkAudienceTimeouts when the countdown ends.
     */
    class CountDownFinisher extends CountDownTimer {
        public CountDownFinisher(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint("SimpleDateFormat")
        public void onFinish() {
            AvActivity.this.checkAudienceTimeouts();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * 根据设备方向设置视频旋转角度
     */
    class VideoOrientationEventListener extends OrientationEventListener {
        /**
         * Set from PhoneStatusTools in the constructor; on tablets, angles are shifted back by 90°
         * before they are bucketed.
         */
        boolean isTablet = false;
        /**
         * Starts below zero so that the first known angle is compared against 0.
         */
        int lastOrientation = -25;

        public VideoOrientationEventListener(Context context, int rate) {
            super(context, rate);
            isTablet = PhoneStatusTools.isTablet(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // -1 is ORIENTATION_UNKNOWN. It is stored so that the next known angle is compared
            // against 0.
            if (orientation == -1) {
                lastOrientation = orientation;
            } else {
                if (lastOrientation < 0) {
                    lastOrientation = 0;
                }
                // Changes under 20° are ignored, so 30 to 45 keeps the old rotation. The tablet
                // shift wraps below zero, so 30 becomes 300. lastOrientation keeps the shifted
                // value.
                if (orientation - lastOrientation >= 20 || orientation - lastOrientation <= -20) {
                    if (isTablet) {
                        orientation -= 90;
                        if (orientation < 0) {
                            orientation += 360;
                        }
                    }
                    lastOrientation = orientation;
                    // Buckets: 45–134 gives 90, 135–224 gives 180, 225–314 gives 270, and 315–359
                    // or 0–44 gives 0. Both qavsdkControl and the rotation field receive the
                    // value.
                    if (orientation <= 314 && orientation >= 45) {
                        if (orientation > 44 && orientation < 135) {
                            if (AvActivity.this.qavsdkControl != null) {
                                AvActivity.this.qavsdkControl.setRotation(90);
                            }
                            AvActivity.this.rotation = 90;
                        } else if (orientation > 134 && orientation < 225) {
                            if (AvActivity.this.qavsdkControl != null) {
                                AvActivity.this.qavsdkControl.setRotation(180);
                            }
                            AvActivity.this.rotation = 180;
                        } else {
                            if (AvActivity.this.qavsdkControl != null) {
                                AvActivity.this.qavsdkControl.setRotation(270);
                            }
                            AvActivity.this.rotation = 270;
                        }
                    } else {
                        if (AvActivity.this.qavsdkControl != null) {
                            AvActivity.this.qavsdkControl.setRotation(0);
                        }
                        AvActivity.this.rotation = 0;
                    }
                }
            }
        }
    }

    /**
     * 直播计时
     */
    class DurationTimerTask extends TimerTask {
        /**
         * Runs on the Timer thread. It only increments elapsedSeconds and posts
         * WHAT_DURATION_TICK, so screen updates happen on uiHandler's thread.
         */
        @Override
        public void run() {
            AvActivity activity = AvActivity.this;
            activity.elapsedSeconds = activity.elapsedSeconds + 1L;
            AvActivity.this.uiHandler.sendEmptyMessage(WHAT_DURATION_TICK);
        }
    }
}
