/*
 * Shows a four-tab home screen in which a row of image buttons picks which of four fragments
 * appears in R.id.container, and a publish button opens a screen chosen by the current user's
 * review state. onCreate binds the views, registers four broadcast receivers, starts the
 * qavsdkControl context with a stored TLS signature or requests one, and checks for an app update.
 * On a fresh start it also creates the fragments and sends the data requests; after recreation,
 * onRestoreInstanceState rebuilds the fragment array from attachedFragments and the saved tab
 * index instead. The tabButtons and fragments arrays share indexes 0 to 3 (near, message, square,
 * myself), and currentTab names the visible one. Update downloads report through one notification
 * with id 102.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.app.Notification;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.fragment.MessageFragment;
import cn.fenreto.xiyou.fragment.MyselfFragment;
import cn.fenreto.xiyou.fragment.NearFragment;
import cn.fenreto.xiyou.fragment.SquareFragment;
import cn.fenreto.xiyou.tencent.control.QavsdkControl;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.LocationUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.RedDotUtils;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Filled in initViews with four buttons whose indexes match the fragments array, so index 2 is
     * both the square button and SquareFragment.
     */
    private ImageButton[] tabButtons;
    String tag = this.getClass().getSimpleName().toString();
    /**
     * Tab index picked by the latest onTabClicked; switchFragment compares it with currentTab to
     * choose between switching fragments and refreshing the current one.
     */
    private int selectedTab = 0;
    /**
     * Index of the fragment now shown: 0 after initFragments, the saved curTabIndex after restore,
     * and selectedTab after each tab click.
     */
    private int currentTab;
    private Fragment[] fragments;
    NearFragment nearFragment;
    private MyselfFragment myselfFragment;
    private MessageFragment messageFragment;
    private SquareFragment squareFragment;
    SharedPreferences prefs;

    public static final String ACTION_RECEIVE_MESSAGE = "action_demo_receive_message";
    public static final String ACTION_GROUP_MESSAGE = "action_demo_group_message";
    public static final String ACTION_AGREE_REQUEST = "action_demo_agree_request";

    ImageButton publishWishBtn;
    /**
     * Sent as the wishID extra when the published-wish screen opens; starts as an empty string.
     */
    protected String currentWishId = "";
    TextView unreadMsgIcon;
    /**
     * Sent as the wishID extra to CommentsActivity from the unread-comments button.
     */
    String wishId = "";
    QavsdkControl qavsdkControl;


    Button unreadCommentsBtn;
    final Conversation.ConversationType[] conversationTypes = {
            Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM,
            Conversation.ConversationType.APP_PUBLIC_SERVICE,
            Conversation.ConversationType.PUBLIC_SERVICE
    };
    /**
     * Created while the activity is constructed, so the runnables onResume posts to it run on that
     * thread.
     */
    Handler handler = new Handler();
    /**
     * Holds the code returned by the last startContext call; any nonzero value is logged as an
     * error.
     */
    int loginErrorCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.log(tag, "onCreate");

        setContentView(R.layout.activity_main);

        ActivityStackManager.getInstance().pushActivity(this);
        ActivityStackManager.getInstance().logActivityStack();

        // 初始化各种控件
        initViews();

         // Only a fresh start creates fragments here. After recreation the FragmentManager
         // restores the old ones and onRestoreInstanceState wires them up and reloads data, so
         // adding new ones here would put a second set into the container.
         if (savedInstanceState == null) {
            // 初始化各个fragment
            initFragments();
             // 发起网络请求，加载数据
            loadData();
        }

    }




    /**
     * Binds the views, hides both unread badges until data arrives, registers the receivers, then
     * starts or prepares the context and checks for updates. prefs is first assigned here, so
     * initFragments, which reads it, must run after this method.
     */
    private void initViews() {

        publishWishBtn = (ImageButton) findViewById(R.id.publish_wish_btn);
        unreadCommentsBtn = (Button) findViewById(R.id.unread_comments_btn);
        unreadCommentsBtn.setVisibility(View.GONE);

        publishWishBtn.setOnClickListener(this);
        unreadCommentsBtn.setOnClickListener(this);

        tabButtons = new ImageButton[4];
        tabButtons[0] = (ImageButton) findViewById(R.id.near_btn);
        tabButtons[1] = (ImageButton) findViewById(R.id.message_btn);
        tabButtons[2] = (ImageButton) findViewById(R.id.square_btn);
        tabButtons[3] = (ImageButton) findViewById(R.id.myself_btn);

        unreadMsgIcon = (TextView) findViewById(R.id.unread_msg_icon);
        unreadMsgIcon.setVisibility(View.GONE);


        // Every PrefsUtil read and write in this activity uses this store, including the tlsSign,
        // entrySecret, userID and per-user notFirst keys.
        prefs = getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);

        // Sized to match tabButtons. It holds only nulls until initFragments or
        // onRestoreInstanceState fills it, so tab clicks before then would fail.
        fragments = new Fragment[4];

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("cn.fenreto.wishesbank.test.ACTION_START_CONTEXT_COMPLETE");
        intentFilter1.addAction("cn.fenreto.wishesbank.test.ACTION_CLOSE_CONTEXT_COMPLETE");
        // The receivers come from field initializers, which run before onCreate, so none is null
        // here. onDestroy unregisters each one.
        registerReceiver(contextReceiver, intentFilter1);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("cn.fenreto.wishesbank.test.ACTION_EXTRA_MAIN_GET_COMMENTS");
        registerReceiver(commentsReceiver, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("cn.fenreto.wishesbank.test.ACTION_EXTRA_MAIN_GET_TASKS");
        registerReceiver(tasksReceiver, intentFilter3);

        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("cn.fenreto.wishesbank.test.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter4.addAction("cn.fenreto.wishesbank.test.ACTION_CLOSE_ROOM_COMPLETE");
        registerReceiver(roomReceiver, intentFilter4);

        qavsdkControl = ((WBApplication) getApplication()).getQavsdkControl();
        // A non-empty stored signature lets the context start at once; otherwise fetchTlsSign asks
        // the server for one and hands the reply to TlsSignHandler.
        if (PrefsUtil.getString(prefs, "tlsSign") != null && !PrefsUtil.getString(prefs, "tlsSign").equals(""))
            startAvContext(AppConfig.currentUserId, PrefsUtil.getString(prefs, "tlsSign"));
        else fetchTlsSign();

        checkAppUpdate();
    }

    /**
     * Sets up the TIM manager on every call (environment 0, debug logging), but starts a context
     * only when qavsdkControl has none yet. If there is no context and the signature is empty, the
     * activity finishes instead. tlsSign must be non-null because equals is called on it.
     */
    final void startAvContext(String currentUserId, String tlsSign) {
        TIMManager.getInstance().setEnv(0);
        TIMManager.getInstance().setLogLevel(TIMLogLevel.DEBUG);
        TIMManager.getInstance().init(getApplicationContext());
        if (!qavsdkControl.hasAVContext()) {
            if (!tlsSign.equals("")) {
                loginErrorCode = qavsdkControl.startContext(currentUserId, tlsSign);
                Log.e(tag, "startContext mLoginErrorCode   " + loginErrorCode);
                if (loginErrorCode != 0) {
                    Log.e(tag, "startContext mLoginErrorCode   " + loginErrorCode);
                }
            } else {
                finish();
            }
        } else {
            ToastUtil.log(tag, "mQavsdkControl===========");
        }
    }


    // 选中的fragment
    private void switchFragment(Fragment[] fragments, int selectedTab, int currentTab) {
        // For a different tab, one transaction hides the old fragment, adds the new one if needed
        // and shows it. Tapping the shown tab again refreshes the near tab or scrolls the square
        // tab back, and does nothing for tabs 1 and 3. For example, going from 0 to 2 the first
        // time hides NearFragment and adds and shows SquareFragment, while tapping 2 again calls
        // resetScrollPosition.
        if (currentTab != selectedTab) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // 隐藏当前显示的 fragment
            transaction.hide(fragments[currentTab]);

            // Only the near fragment is added at start and the rest join on first selection, so
            // this check keeps one instance from being added twice.
            if (!fragments[selectedTab].isAdded()) {
                transaction.add(R.id.container, fragments[selectedTab]);
            }


            transaction.show(fragments[selectedTab]).commit();
        } else {
            switch (currentTab) {
                case 0:
                    ((NearFragment) this.fragments[currentTab]).refreshCurrent();
                    break;
                case 2:
                    ((SquareFragment) this.fragments[currentTab]).resetScrollPosition();
                    break;
            }
        }
    }



    /**
     * Assigned by UpdateCheckCallback only when a new version is reported; stays null otherwise.
     */
    WarningAlertDialog updateDialog = null;
    /**
     * Answers the two context start and close actions registered in initViews.
     */
    private BroadcastReceiver contextReceiver = new TlsStartReceiver(MainActivity.this);





    /**
     * Wraps an empty Intent with request code 1 and passes action through as the PendingIntent
     * flags; initNotification passes 0.
     */
    public PendingIntent createPendingIntent(int action) {
        Intent intent = new Intent();
        return PendingIntent.getActivity(this, 1, intent, action);
    }

    /**
     * Both fields stay null until initNotification runs from the update check, so
     * showDownloadProgress and DownloadCallback may only be used after that.
     */
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;

    /**
     * Every call reuses id 102 and so replaces the same notification. percent is measured against
     * a maximum of 100, so 45 draws a bar 45% full.
     */
    public void showDownloadProgress(int percent) {
        notificationBuilder.setContentTitle("下载更新中...");
        notificationBuilder.setProgress(100, percent, false);
        notificationManager.notify(102, notificationBuilder.build());
    }




    // Every fragment attached to this activity, including those the FragmentManager restores.
    private final List<Fragment> attachedFragments = new java.util.ArrayList<Fragment>();

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // onRestoreInstanceState searches this list by class name to get back the restored
        // fragment instances.
        attachedFragments.add(fragment);
    }

    /**
     * Selects only the button at position and clears the rest; a position outside 0 to 3 leaves
     * every button unselected.
     */
    private void updateTabSelection(ImageButton[] tabButtons, int position) {
        ImageButton[] arr = tabButtons;
        int length = arr.length;
        for(int i=0;i<length;i++) {
            if (i == position) {
                tabButtons[i].setSelected(true);
            } else {
                tabButtons[i].setSelected(false);
            }
        }
    }


    /**
     * fetchMainData calls the user-info endpoint, fetchUserInfo the ongoing-wish endpoint, and the
     * login time is updated between the two.
     */
    private void loadData() {
        fetchMainData();
        LocationUtil.updateLoginTime();
        fetchUserInfo();
    }

    int hasNewTask = 0;

    /**
     * Creates fresh fragments in the order that onTabClicked's indexes assume, then commits only
     * the near fragment; the other three are added by switchFragment on first use.
     */
    private void initFragments() {

        nearFragment = new NearFragment();
        myselfFragment = new MyselfFragment();
        messageFragment = new MessageFragment();
        squareFragment = new SquareFragment();
        fragments[0] = nearFragment;
        fragments[1] = messageFragment;
        fragments[2] = squareFragment;
        fragments[3] = myselfFragment;

        // 开启一个Fragment事务

        tabButtons[0].setSelected(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, nearFragment)
                .show(nearFragment)
                .commit();
        currentTab = 0;
        // The key joins the user id with notFirst, so each user gets the welcome message once per
        // store. The flag is written right after the request is sent, whatever the reply.
        if (!PrefsUtil.getBoolean(prefs, AppConfig.currentUserId + "notFirst")) {
            sendWelcomeMessage();
            PrefsUtil.putBoolean2(prefs, AppConfig.currentUserId + "notFirst", true);
        }


    }

    private void fetchUserInfo() {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        // The reply goes to MainWishIdHandler, which is given this activity.
        HttpUtil.request(AppConfig.ApiUrls.isExistOngoingWishUrl, params, new MainWishIdHandler(this));
    }

    private void sendWelcomeMessage() {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        // The message is sent from the current user to that same user.
        params.put("toUserID", AppConfig.currentUserId);
        params.put("content", "欢迎使用哟直播");

        HttpUtil.request(AppConfig.ApiUrls.publishSystemMessageUrl, params, new MainLogHandler(this));
    }

    /**
     * onClick reads this value: at 0 or below, opening the comments screen also clears the publish
     * button's red dot.
     */
    public int unreadCount;



    private void fetchMainData() {

        // Shows the same loading dialog as fetchTlsSign and fetchTasks before sending.
        LoadingDialogUtil.show(MainActivity.this, "获取数据中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);

        HttpUtil.request(AppConfig.ApiUrls.getUserInfoUrl, params, new MainUserInfoHandler(this));

    }

    /**
     * Called from initViews when no signature is stored; the reply goes to TlsSignHandler.
     */
    final void fetchTlsSign() {

        LoadingDialogUtil.show(MainActivity.this, "获取数据中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);

        HttpUtil.request(AppConfig.ApiUrls.getTencentLoginSigUrl, params, new TlsSignHandler(this));

    }

    /**
     * Called from onActivityResult when a returning screen sets hasNewTask; requests the count of
     * unfinished tasks.
     */
    final void fetchTasks() {

        LoadingDialogUtil.show(MainActivity.this, "获取数据中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);

        HttpUtil.request(AppConfig.ApiUrls.getUnfinishedGetAndSupportTaskCountUrl, params, new MainResultHandler(this));

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by resultCode, not requestCode. Near, new-task and near-refresh results go to
        // nearFragment, both myself codes go to myselfFragment, and any other code is dropped.
        if (resultCode == AppConfig.ResultCodes.nearResult) {
            nearFragment.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == AppConfig.ResultCodes.newTaskResult) {
            nearFragment.onActivityResult(requestCode, resultCode, data);
            // For this result code data must be non-null, since getBooleanExtra is called on it
            // directly.
            if (data.getBooleanExtra("hasNewTask", false)) {
                fetchTasks();
            }
        } else if (resultCode == AppConfig.ResultCodes.myselfResult || resultCode == AppConfig.ResultCodes.myselfInfoResult) {
            myselfFragment.onActivityResult(requestCode, resultCode,data);
        } else if (resultCode == AppConfig.ResultCodes.nearRefreshResult) {
            nearFragment.onActivityResult(requestCode, resultCode,data);
        }
    }



    /**
     * Maps a tab button id to its index; an unknown id leaves selectedTab at its last value.
     */
    public void onTabClicked(View view) {

        switch (view.getId()) {
            case R.id.near_btn:
                selectedTab = 0;
                break;
            case R.id.message_btn:
                selectedTab = 1;
                break;
            case R.id.square_btn:
                selectedTab = 2;
                break;
            case R.id.myself_btn:
                selectedTab = 3;
                break;
            default:
                break;
        }

        // currentTab must still hold the old index here, because switchFragment hides
        // fragments[currentTab] before it is overwritten below.
        updateTabSelection(tabButtons, selectedTab);
        switchFragment(fragments, selectedTab, currentTab);

        //把当前tab设为选中状态
        currentTab = selectedTab;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ToastUtil.log(tag, "onSaveInstanceState");
        // Saved under curTabIndex so onRestoreInstanceState can show the same tab again.
        outState.putInt("curTabIndex", currentTab);
        Log.v("TAG", "onSaveInstanceState" + outState.toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ToastUtil.log(tag, "onRestoreInstanceState");

        // Static config is reloaded from prefs before loadData, because each request below sends
        // AppConfig.currentUserId.
        AppConfig.currentToken = PrefsUtil.getString(prefs, "entrySecret");
        AppConfig.currentUserId = PrefsUtil.getString(prefs, "userID");

        loadData();

        // Matches on simple class name, so each field takes the restored instance of its type; if
        // two of one type attached, the later one wins.
        List<Fragment> fs = attachedFragments;
        ToastUtil.log(tag, "curTabIndex" + savedInstanceState.getInt("curTabIndex"));
        currentTab = savedInstanceState.getInt("curTabIndex");
        for (int i = 0; i < fs.size(); i++) {
            String className = fs.get(i).getClass().getSimpleName();
            if (className.equals("NearFragment"))
                nearFragment = (NearFragment) fs.get(i);
            else if (className.equals("MessageFragment"))
                messageFragment = (MessageFragment) fs.get(i);
            else if (className.equals("SquareFragment"))
                squareFragment = (SquareFragment) fs.get(i);
            else if (className.equals("MyselfFragment"))
                myselfFragment = (MyselfFragment) fs.get(i);
        }

        // Any type that was not restored gets a new instance that is not yet added; switchFragment
        // adds it on first selection.
        if (nearFragment == null) nearFragment = new NearFragment();

        if (messageFragment == null) messageFragment = new MessageFragment();

        if (squareFragment == null) squareFragment = new SquareFragment();

        if (myselfFragment == null) myselfFragment = new MyselfFragment();

        fragments[0] = nearFragment;
        fragments[1] = messageFragment;
        fragments[2] = squareFragment;
        fragments[3] = myselfFragment;

        // Hides every added fragment except the saved tab, each in its own transaction, so only
        // one stays visible after restore.
        for (int i = 0; i < fragments.length; i++) {
            if (i != currentTab && fragments[i] != null && fragments[i].isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(fragments[i]);
                transaction.commit();
            }
        }

        // Selects the saved tab's button to match the fragment shown below.
        tabButtons[savedInstanceState.getInt("curTabIndex")].setSelected(true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragments[currentTab]).commit();
    }

    /**
     * Holds a reference to this activity.
     */
    public RongIM.OnReceiveUnreadCountChangedListener unreadCountListener = new UnreadCountListener(this);


    @Override
    public void onDestroy() {
        // Unregisters the four receivers from initViews, then stops the context and sets the
        // in-stop flag back to false.
        super.onDestroy();
        if (contextReceiver != null)
            unregisterReceiver(contextReceiver);
        if (commentsReceiver != null)
            unregisterReceiver(commentsReceiver);
        if (roomReceiver != null)
            unregisterReceiver(roomReceiver);
        if (tasksReceiver != null)
            unregisterReceiver(tasksReceiver);

        qavsdkControl.stopContext();
        qavsdkControl.setIsInStopContext(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToastUtil.log(tag, "onResume");
        // Paired with StatService.onPause in onPause, so the statistics cover this screen's time
        // in the foreground.
        StatService.onResume(this);

        // Runs 500 ms after every resume, not just the first.
        handler.postDelayed(new UnreadListenerRegistration(this), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * These three answer the comments, tasks and room actions registered in initViews.
     */
    private BroadcastReceiver commentsReceiver = new CommentReceiver(MainActivity.this);
    private BroadcastReceiver tasksReceiver = new TaskReceiver(MainActivity.this);
    /**
     * Drives the publish button's red dot through RedDotUtils; both flags are cleared when the
     * published-wish screen opens.
     */
    boolean showUnreadIcon = false;
    boolean hasNewComment = false;

    private BroadcastReceiver roomReceiver = new ForwardReceiver(MainActivity.this);


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.publish_wish_btn:


                // Branches on the current user's review state: 0 opens the published-wish screen,
                // 1 and 3 the first authentication screen, 2 the waiting screen, and any other
                // value does nothing. AppConfig.currentUser must be set before this tap.
                switch (AppConfig.currentUser.getRereviewState()) {

                    case 0:
                        unreadCommentsBtn.setVisibility(View.GONE);
                        showUnreadIcon = false;
                        RedDotUtils.setRedDot(publishWishBtn, showUnreadIcon);
                        intent = new Intent(MainActivity.this, PublishedWishActivity.class);
                        intent.putExtra("wishID", currentWishId);
                        // The flag is sent before it is reset below, so the next screen gets the
                        // value held at the time of the tap.
                        intent.putExtra("hasNewComment", hasNewComment);
                        startActivityForResult(intent, AppConfig.RequestCodes.publishedWishRequest);
                        overridePendingTransition(R.anim.activity_in_from_bottom, 0);
                        hasNewComment = false;
                        break;
                    case 3:
                    case 1:
                        intent = new Intent(MainActivity.this, AuthenticationOneActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in_from_bottom, 0);
                        break;
                    case 2:
                        intent = new Intent(MainActivity.this, AuthenticationWaitActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in_from_bottom, 0);
                        break;
                }


                break;
            case R.id.unread_comments_btn:
                // Clears the red dot only when no unread messages remain; otherwise the dot stays
                // although the comments screen opens.
                if (unreadCount <= 0) {
                    showUnreadIcon = false;
                    RedDotUtils.setRedDot(publishWishBtn, showUnreadIcon);
                }
                intent = new Intent(this, CommentsActivity.class);
                intent.putExtra("wishID", wishId);
                startActivity(intent);
                unreadCommentsBtn.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    private void checkAppUpdate() {
        BDAutoUpdateSDK.cpUpdateCheck(this, new UpdateCheckCallback());
    }

    /**
     * autoCancel false keeps the notification when tapped, and the content intent wraps an empty
     * Intent from createPendingIntent(0).
     */
    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setWhen(System.currentTimeMillis()).setContentIntent(createPendingIntent(0))
                .setPriority(0).setAutoCancel(false).setSmallIcon(R.drawable.logo_icon);
    }

    /**
     * If a package is already downloaded it is installed at once; otherwise, when update info
     * exists, a confirm dialog is built. With neither argument set nothing happens.
     */
    class UpdateCheckCallback implements CPCheckUpdateCallback {

        final MainActivity mainActivity = MainActivity.this;

        private UpdateCheckCallback() {
        }

        @Override
        public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
            // 有新版本需要更新
            if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {

                BDAutoUpdateSDK.cpUpdateInstall(MainActivity.this.getApplicationContext(), infoForInstall.getInstallPath());
            } else if (info != null) {

                // 初始化notification
                initNotification();

                // The dialog sits on the top activity of the stack, which may not be this one, and
                // its click listener receives the update info.
                updateDialog = new WarningAlertDialog(
                        ActivityStackManager.getInstance().getTopActivity(),
                        R.style.BaseDialogTheme1, new UpdateDialogClickListener(this, info));
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.show();
                updateDialog.titleText.setText("发现新版本");
                // Turns the change log's <br> tags into line breaks, so "a<br>b" shows as two
                // lines.
                updateDialog.tipText.setText("最新版本：" + info.getAppVersionName() + "\n更新内容：\n"
                        + info.getAppChangeLog().replaceAll("<br>", "\n"));
                updateDialog.confirmText.setText("确定");
                updateDialog.cancelText.setText("取消");
            }

        }

    }

    /**
     * Mirrors download events on notification 102: start and each percent update the bar,
     * completion removes it and installs the file, and failure swaps the bar for error text.
     */
    class DownloadCallback implements CPUpdateDownloadCallback {

        @Override
        public void onDownloadComplete(String downloadPath) {
            notificationManager.cancel(102);
            BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), downloadPath);
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onStart() {
            showDownloadProgress(0);
        }

        @Override
        public void onPercent(int percent, long l1, long l2) {
            showDownloadProgress(percent);
        }

        @Override
        public void onFail(Throwable throwable, String s) {
            // Progress with max 0 removes the bar, so only the error text remains.
            notificationBuilder.setContentText("下载出错").setProgress(0, 0, false);
            notificationManager.notify(102, notificationBuilder.build());
        }
    }
}
