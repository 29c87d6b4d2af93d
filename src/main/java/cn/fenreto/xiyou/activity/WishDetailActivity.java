/*
 * Shows one user's wish and lets the viewer comment on it, send gifts, sponsor crowdfunding, give
 * large support, follow or unfollow, and report it. The wish's owner and id come from the starting
 * Intent. Every server action follows one pattern: build RequestParams with the common params,
 * post with HttpUtil to an ApiUrls endpoint, and pass a separate handler class that receives this
 * activity. Those handlers and listeners reach back into the package-private fields and final
 * methods such as setupGiftPages, showFundDialog, showGiftChart and loadUpdateComments. The gift,
 * funding and support controls are hidden when the current user owns the wish, and leaving the
 * screen can report a checked or attention-changed result to the caller.
 */
package cn.fenreto.xiyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.DialogItemClickListener;
import cn.fenreto.wishesbank.view.ChartDialog;
import cn.fenreto.wishesbank.view.FundAmountDialog;
import cn.fenreto.wishesbank.view.GiftDialog;
import cn.fenreto.wishesbank.view.SupportLargeDialog;
import cn.fenreto.xiyou.R;
import api.CodeTableA;
import api.AppConfig;
import api.AppConfig.ApiUrls;
import api.AppConfig.ResultCodes;
import cn.fenreto.xiyou.adapter.CommentAdapter;
import cn.fenreto.xiyou.adapter.GiftGridAdapter;
import cn.fenreto.xiyou.adapter.GiftPageAdapter;
import cn.fenreto.xiyou.data.CommentData;
import cn.fenreto.xiyou.data.CrowdFundingData;
import cn.fenreto.xiyou.data.CrowdFundingUserGetData;
import cn.fenreto.xiyou.data.GiftData;
import cn.fenreto.xiyou.data.LiveRecord;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.data.WishesUpdateData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.TimeFormatter;
import cn.fenreto.xiyou.util.ToastUtil;

import org.achartengine.model.XYSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.chart.PointStyle;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;

/**
 * Serves as the click listener for its own views, for FundAmountDialog's amount buttons, and for
 * item clicks in the gift and support dialogs. Many fields are package-private so the external
 * handler and listener classes can read and update them.
 */
public class WishDetailActivity extends FragmentActivity implements
        View.OnClickListener, FundAmountDialog.OnFundButtonClickListener, DialogItemClickListener {
    private String className = getClass().getSimpleName();

    /**
     * Obtained in initViews. It shows the keyboard from the input button and hides it when a touch
     * falls outside the comment bar.
     */
    private InputMethodManager inputMethodManager;
    /** 更新的索引 */
    int currentIndex = 0;

    /**
     * When true at exit, the back button and back key return RESULT_CHECKED with an isChecked
     * extra.
     */
    boolean isChecked = false;
    /**
     * A new popup is built on each showMoreMenu call. It is dismissed after the follow or report
     * item is clicked.
     */
    private PopupWindow moreMenuPopup;
    /**
     * Source of the three sponsor amounts in onFundButtonClick, so it must be set before the fund
     * dialog's amount buttons can be used.
     */
    CrowdFundingData fundingData;
    /**
     * Created lazily the first time showGiftChart runs, then reused.
     */
    private ChartDialog chartDialog;

    // 点击评论时使用的字段
    int pageIndex = 1;
    /**
     * Sent together with pageIndex in each comment-list request. loadCrowdFunding sends its own
     * literal page size instead.
     */
    private int pageSize = 15;

    // 充值后显示充值
    int activeAccount = -1;

    int[] amounts = new int[3];

    // 支持或送礼按钮后布局
    CommentAdapter commentAdapter;
    /**
     * Hidden while the gift or funding panel is open; showContentList makes it visible again.
     */
    PullToRefreshListView commentListView;
    private ImageButton sendGiftButton;
    ImageButton fundingButton;
    LinearLayout sendCommentLayout;
    LinearLayout supportLayout;
    private LinearLayout popularityLayout;
    private ImageButton otherDataButton;

    // 获取用户礼物时使用的字段
    GiftDialog giftDialog;
    /**
     * Split eight per grid page by setupGiftPages.
     */
    ArrayList<GiftData> gifts;
    // 大额支持对话框
    SupportLargeDialog supportDialog;

    // 评论区域
    public EditText commentEdit;
    Button sendCommentButton;
    private ImageButton inputShowButton;

    // 顶部用户信息布局
    ImageView firstUpdateImage;
    private Button backButton;

    /**
     * Created lazily in showFundDialog and reused after that.
     */
    FundAmountDialog fundDialog;
    /**
     * Its totals decide which sponsor amounts are offered, and its id and taskID are sent by
     * sponsorFunding. It must be non-null before showFundDialog or sponsorFunding runs.
     */
    CrowdFundingUserGetData fundingUserData;

    /**
     * Owner of the shown wish, read from the "userId" extra, or 0 when that extra is absent.
     * Ownership is tested by comparing userId + "" with AppConfig.currentUserId.
     */
    long userId;
    String wishId;
    /**
     * Null means no gift is chosen, and the gift send button then refuses to post. sendGift and
     * payGiftPrice dereference it.
     */
    GiftData selectedGift;
    int selectedGiftIndex;
    protected ArrayList<WishesUpdateData> wishUpdates;

    /**
     * Backing list shared with CommentAdapter. Changing it and notifying the adapter redraws the
     * comment list.
     */
    ArrayList<CommentData> comments;

    private int pageCount;

    /**
     * openWishDetailB reads this, so it must be loaded before the first-update image is tapped.
     */
    WishesData wishData;

    ArrayList<String> tagNames;

    /**
     * Value captured to compare against attentionState at exit. Any difference makes the screen
     * report RESULT_ATTENTION_CHANGED.
     */
    int initialAttentionState;
    /**
     * 0 means the viewer does not follow the wish. The more menu and its click branch treat any
     * other value as followed.
     */
    int attentionState;

    private String pendingText;

    TextView usernameText;

    /**
     * On each finger-down, if an EditText has focus and the touch lands outside the comment bar,
     * the bar collapses back to the support bar and the keyboard closes. The event is still passed
     * to super, so the touched view handles it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus(); // 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据

                if (isTouchOutsideEditText(v, ev)) {
                    sendCommentLayout.setVisibility(View.INVISIBLE);
                    supportLayout.setVisibility(View.VISIBLE);
                    // The owner's gift, funding and support buttons are hidden again whenever the
                    // support bar reappears for their own wish.
                    if (AppConfig.currentUserId.equals(userId + ""))
                        hideOwnerActions();
                    // v is non-null here because isTouchOutsideEditText returns false for a null
                    // view.
                    hideKeyboard(v.getWindowToken());
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only a RESULT_RECHARGED result whose isRecharged extra is true triggers a balance reload.
     * The requestCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == ResultCodes.RESULT_RECHARGED) {
            if (data.getBooleanExtra("isRecharged", false)) {
                loadActiveAmount();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Empty text shows a toast instead of posting. Otherwise the comment is attached to
            // the update at currentIndex.
            case R.id.details_send_comment_btn:
                String commentText = commentEdit.getText().toString();
                if (commentText.length() > 0) {
                    sendComment(commentText, wishUpdates.get(currentIndex));
                } else {
                    ToastUtil.show(this, "说点什么，在发送吧~");

                }

                break;
            // Tapping the avatar opens the viewer's own profile for their own wish, or the owner's
            // profile with the "id" extra otherwise.
            case R.id.wish_avatar_img:

                if (AppConfig.currentUserId.equals(userId + "")) {

                    startActivity(new Intent(WishDetailActivity.this, MyDataActivity.class));

                } else {

                    startActivity(new Intent(WishDetailActivity.this,
                            OtherDataActivity.class).putExtra("id", userId));
                }
                break;
            // Uses the same routing as the avatar tap.
            case R.id.other_data_ib:
                if (AppConfig.currentUserId.equals(userId + "")) {

                    startActivity(new Intent(WishDetailActivity.this, MyDataActivity.class));

                } else {

                    startActivity(new Intent(WishDetailActivity.this,
                            OtherDataActivity.class).putExtra("id", userId));
                }
                break;
            case R.id.popularity_ll:
                loadPopularity();
                break;
            // -1 marks the balance as not fetched yet, so it is loaded only then. The comment list
            // and support bar stay hidden until showContentList restores them.
            case R.id.funding_btn:
                if (activeAccount==-1) {
                    loadActiveAmount();

                }
                loadCrowdFunding();
                commentListView.setVisibility(View.INVISIBLE);
                supportLayout.setVisibility(View.INVISIBLE);
                break;

            // Hides the list and bar first, then fetches the balance if it is unknown, then
            // requests the gift list.
            case R.id.send_gift_btn:
                commentListView.setVisibility(View.INVISIBLE);
                supportLayout.setVisibility(View.INVISIBLE);

                if (activeAccount == -1)
                    loadActiveAmount();
                loadGiftList();
                break;
            // The support dialog opens at 10 with the reduce button visible. refreshRechargeText
            // runs after showAt so that isShowing is true and the balance text gets filled in.
            case R.id.support_large_btn:
                supportLayout.setVisibility(View.INVISIBLE);
                supportDialog.showAt(0, 0);
                supportDialog.numText.setText("10");
                supportDialog.reduceButton.setVisibility(View.VISIBLE);
                refreshRechargeText();
                break;
            // Focus is requested before toggling so the keyboard opens for the comment field.
            case R.id.input_show_btn:
                sendCommentLayout.setVisibility(View.VISIBLE);
                supportLayout.setVisibility(View.INVISIBLE);
                commentEdit.requestFocus();
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


                break;
            // Both checks can run. When both hold, the second setResult replaces the first, so the
            // attention result wins here. onKeyDown instead gives the checked result priority
            // through else-if.
            case R.id.back_btn:
                if (isChecked) {
                    Intent intent = new Intent();
                    intent.putExtra("isChecked", isChecked);
                    setResult(ResultCodes.RESULT_CHECKED, intent);
                }
                if (attentionState != initialAttentionState) {
                    Intent intent = new Intent();
                    intent.putExtra("changeAttentionState", true);
                    setResult(ResultCodes.RESULT_ATTENTION_CHANGED, intent);
                }
                // The screen is removed from the stack before finishing; onDestroy removes it
                // again.
                ActivityStackManager.getInstance().removeActivity(this);
                finish();

                break;
            // A state of 0 sends a follow request and any other value sends an unfollow request.
            // The popup closes in either case.
            case R.id.addto_black_or_focus:
                if (attentionState == 0)
                    addAttention();
                else
                    cancelAttention();
                moreMenuPopup.dismiss();
                break;
            case R.id.report:
                reportWish();
                moreMenuPopup.dismiss();
                break;
            case R.id.wish_detail_more_btn:
                showMoreMenu(v);
                break;
            case R.id.wd_first_update_img:
                openWishDetailB();
                break;

            default:
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up every view by id.
        setContentView(R.layout.activity_wish_detail_new);
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Handles clicks from inside the gift and support dialogs, which were built with this activity
     * as their item listener.
     */
    @Override
    public void onDialogItemClick(View v) {
        switch (v.getId()) {
            case R.id.gift_send_btn:
                // Without a selected gift, a toast asks the user to choose one. With one, the gift
                // dialog closes and the list is restored right after the request is posted,
                // without waiting for the response.
                if (selectedGift != null) {
                    sendGift();
                    giftDialog.dismiss();
                    showContentList();

                } else {
                    ToastUtil.show(this, "先选个礼物好不好？");
                }

                break;


            // Both balance labels open the recharge screen for a result, passing the current
            // balance. The return is handled in onActivityResult.
            case R.id.gift_remainder:

                startActivityForResult(new Intent(this,
                                WalletRechargeActivity.class).putExtra("activeAccount",
                        activeAccount), CodeTableA.REQUEST_RECHARGE
                );
                break;
            case R.id.ammount_remainder_tv:
                startActivityForResult(new Intent(this,
                                WalletRechargeActivity.class).putExtra("activeAccount",
                        activeAccount), CodeTableA.REQUEST_RECHARGE
                );
                break;
            // 金额每次加减10，不少于10，不超过余额
            case R.id.support_large_reduce_btn:
            // Steps the amount by ±10 and accepts the new value only within [10,
            // roundDownToTen(activeAccount)]. Example: with a balance of 57 the cap is 50, so 50 +
            // 10 = 60 is rejected and 10 − 10 = 0 is rejected too. numText must hold an integer,
            // or parseInt throws.
            case R.id.support_large_add_btn: {
                int num = Integer.parseInt(supportDialog.numText.getText().toString())
                        + (v.getId() == R.id.support_large_add_btn ? 10 : -10);
                if (num >= 10 && num <= roundDownToTen(activeAccount)) {
                    supportDialog.numText.setText("" + num);
                }
                break;
            }
            // The balance is checked before the message. With an empty message nothing is posted
            // and the dialog stays open.
            case R.id.support_large_confirm_btn:
                String condition = supportDialog.inputEdit.getText().toString();
                int supportAmount = Integer.parseInt(supportDialog.numText.getText().toString());
                if (supportAmount > activeAccount) {
                    ToastUtil.show(this, "当前余额不足~");
                    break;
                }
                if (condition.length() > 0) {
                    sendSupport(supportAmount, condition);
                    supportDialog.dismiss();
                    break;
                }
                ToastUtil.show(this, "");
                break;
            default:
                break;
        }
    }

    /**
     * Each amount label sponsors the matching amount from fundingData. The dialog is not dismissed
     * by these clicks here; only cancel closes it.
     */
    @Override
    public void onFundButtonClick(View v) {
        switch (v.getId()) {
            case R.id.fund_amount1_tv:
                sponsorFunding(fundingData.getAmount1());
                break;
            case R.id.fund_amount2_tv:
                sponsorFunding(fundingData.getAmount2());
                break;
            case R.id.fund_amount3_tv:
                sponsorFunding(fundingData.getAmount3());
                break;
            case R.id.cancel_iv:
                fundDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The back key sets the checked result first and the attention result only otherwise, then
     * finishes and consumes the key by returning false. Every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChecked) {

                Intent intent = new Intent();
                intent.putExtra("isChecked", isChecked);
                setResult(ResultCodes.RESULT_CHECKED, intent);
            } else if (attentionState != initialAttentionState) {
                Intent intent = new Intent();
                intent.putExtra("changeAttentionState", true);
                setResult(ResultCodes.RESULT_ATTENTION_CHANGED, intent);
            }

            ActivityStackManager.getInstance().removeActivity(this);

            finish();

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService pause and resume are paired with the lifecycle callbacks so sessions are
        // measured per screen.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    private void initGiftDialog() {

        giftDialog.setOnDismissListener(new WishDetailDismissListener(this));

    }

    /**
     * INVISIBLE keeps the buttons' space in the layout, so the bar does not shift when they are
     * hidden.
     */
    final void hideOwnerActions() {
        sendGiftButton.setVisibility(View.INVISIBLE);
        fundingButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.support_large_btn).setVisibility(View.INVISIBLE);

    }

    private void initViews() {
        // 取用户Id和愿望Id
        userId = getIntent().getLongExtra("userId", 0);
        // The "wishId" extra is sent as-is in every request below, and is null when absent.
        wishId = getIntent().getStringExtra("wishId");

        // 输入法
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 返回按钮
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        // 送礼物按钮
        sendGiftButton = (ImageButton) findViewById(R.id.send_gift_btn);
        sendGiftButton.setOnClickListener(this);

        // 参与众筹按钮
        fundingButton = (ImageButton) findViewById(R.id.funding_btn);
        fundingButton.setOnClickListener(this);
        findViewById(R.id.support_large_btn).setOnClickListener(this);
        supportLayout = (LinearLayout) findViewById(R.id.support_lay);
        // 用户名
        usernameText = (TextView) findViewById(R.id.wish_username_tv);

        // 评论列表
        commentListView = (PullToRefreshListView) findViewById(R.id.ptr_list);
        // 发表评论的布局
        sendCommentLayout = (LinearLayout) findViewById(R.id.send_comment_lay);
        // 人气布局
        popularityLayout = (LinearLayout) findViewById(R.id.popularity_ll);
        popularityLayout.setOnClickListener(this);

        // 评论框
        commentEdit = (EditText) findViewById(R.id.details_comments_edit);
        sendCommentButton = (Button) findViewById(R.id.details_send_comment_btn);
        sendCommentButton.setOnClickListener(this);
        inputShowButton = (ImageButton) findViewById(R.id.input_show_btn);
        inputShowButton.setOnClickListener(this);
        // 第一条动态图片
        firstUpdateImage = (ImageView) findViewById(R.id.wd_first_update_img);
        firstUpdateImage.setOnClickListener(this);
        findViewById(R.id.wish_detail_more_btn).setOnClickListener(this);

        otherDataButton = (ImageButton) findViewById(R.id.other_data_ib);
        otherDataButton.setOnClickListener(this);

        // 评论列表的展现
        comments = new ArrayList<CommentData>();
        // The adapter wraps the same comments list that the response handlers are expected to
        // fill.
        commentAdapter = new CommentAdapter(this, comments);
        commentListView.setAdapter(commentAdapter);

        tagNames = new ArrayList<String>();
        setupRefresh();

        // Owner detection compares string forms, so AppConfig.currentUserId must be formatted exactly
        // like the long userId.
        if (!AppConfig.currentUserId.equals(userId + ""))

        {
            // For someone else's wish, the follow state and the funding button state are fetched.
            checkAttentionStatus();
            loadFundButtonState();
        } else {
            // 若为自身则隐藏送礼和众筹按钮
            hideOwnerActions();
        }

        // 礼物对话框

        giftDialog = new GiftDialog(this, R.style.BaseDialogTheme2, this);
        gifts = new ArrayList<GiftData>();
        initGiftDialog();
        // The support dialog shares the gift dialog's dismiss listener type.
        supportDialog = new SupportLargeDialog(this, R.style.BaseDialogTheme2, this);
        supportDialog.setOnDismissListener(new WishDetailDismissListener(this));

        // 加载愿望的数据
        loadWishData();

        // Sent for owners too, since it sits outside the owner check, and it shows no loading
        // dialog. Both dialogs are created above before any of these requests start, which matters
        // for refreshRechargeText because it dereferences both.
        notifyWishOwner(userId, wishId);
        loadActiveAmount();
        initCommentWatcher();

    }

    private void initCommentWatcher() {

        commentEdit.addTextChangedListener(new WishDetailTextWatcher(this));

    }

    final void placeholder() {

    }

    /**
     * Fetches the current user's balance (not the wish owner's). It runs on screen start, after a
     * recharge, and before gift or funding panels when the balance is still -1.
     */
    final void loadActiveAmount() {
        LoadingDialogUtil.show(this, "获取数据中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);

        HttpUtil.post(ApiUrls.getPocketActiveAmountUrl, params,
                new WishResultResponseHandler(this));

    }

    /**
     * A pull on the comment list is delegated to WishDetailRefreshListener, which holds this
     * activity.
     */
    private void setupRefresh() {
        commentListView.setOnRefreshListener(new WishDetailRefreshListener(this));

    }

    /**
     * Queries the wish owner's crowdfunding with a fixed page 1 of 15, independent of the
     * pageIndex and pageSize fields.
     */
    private void loadCrowdFunding() {
        LoadingDialogUtil.show(this, "数据加载中....");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", userId);
        params.put("pageIndex", 1);
        params.put("pageSize", 15);

        HttpUtil.post(ApiUrls.getCrowdFundingUrl, params,
                new CrowdFundingUserResponseHandler(this));

    }

    /**
     * Requests the owner's popularity records. showGiftChart is the method here that charts a list
     * of LiveRecord values.
     */
    private void loadPopularity() {
        LoadingDialogUtil.show(this, "获取数据中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", userId);

        HttpUtil.post(ApiUrls.getUserPopularityUrl, params, new LiveRecordListResponseHandler(this));

    }

    /**
     * The parameters shadow the fields of the same name. The current user is sent as the viewer
     * and the wish owner as toUserID.
     */
    private void notifyWishOwner(long userId,String wishId) {

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);

        params.put( "toUserID", userId);
        params.put("wishID", wishId);

        HttpUtil.post(AppConfig.ApiUrls.addWishCheckUrl, params, new WishDetailAddRecordHandler(this));

    }

    /**
     * Sends the current user, the wish owner and the wish id to the report endpoint.
     */
    private void reportWish() {

        LoadingDialogUtil.show(this, "举报中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);

        params.put("toUserID", userId);

        params.put("wishID", wishId);

        params.put("contents", "");

        HttpUtil.post(AppConfig.ApiUrls.addWishProsecutionUrl, params,
                new WishDetailReportHandler(this));

    }

    /**
     * Shows a loading dialog while asking whether the current user already follows this wish.
     */
    private void checkAttentionStatus() {
        LoadingDialogUtil.show(this, "获取愿望关注状态中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);

        params.put("wishID", wishId);

        HttpUtil.post(AppConfig.ApiUrls.isExistWishAttentionUrl, params,
                new WishDetailStateHandler(this));

    }

    /**
     * Loads the wish by owner and wish id. The loading dialog is shown only after the params are
     * built.
     */
    private void loadWishData() {

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", userId);

        params.put("wishID", wishId);

        LoadingDialogUtil.show(this, "获取数据中...");
        HttpUtil.post(AppConfig.ApiUrls.getWishInfoUrl, params,
                new WishDetailLoadHandler(this));

    }

    /**
     * Unfollow sends only the current user and the wish id.
     */
    private void cancelAttention() {
        LoadingDialogUtil.show(this, "取消愿望关注中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);

        params.put("wishID", wishId);

        HttpUtil.post(AppConfig.ApiUrls.cancelWishAttentionUrl, params,
                new WishUnfollowHandler(this));

    }

    /**
     * Follow also sends the owner as toUserID.
     */
    private void addAttention() {
        LoadingDialogUtil.show(this, "添加愿望关注中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);

        params.put("toUserID", userId);

        params.put("wishID", wishId);

        HttpUtil.post(AppConfig.ApiUrls.addWishAttentionUrl, params,
                new WishFollowHandler(this));

    }

    /**
     * Fetches the gift store list for the current user.
     */
    private void loadGiftList() {

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);
        LoadingDialogUtil.show(this, "获取礼物中...");
        HttpUtil.post(ApiUrls.getGiftStoreListUrl, params,
                new WishGiftListHandler(this));

    }

    /**
     * Adds one 15×15 dot per page with 10/2 margins and highlights the first dot. Existing dots
     * are removed first, so reopening the dialog does not duplicate them, and all dots share one
     * LayoutParams instance.
     */
    private void setupPageIndicators(List<View> pageList) {
        giftDialog.indicatorLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
        params.setMargins(10, 2, 10, 2);
        for (int i = 0; i < pageList.size(); i++) {
            ImageView indicator = new ImageView(this);
            indicator.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (i == 0)
                indicator.setImageResource(R.drawable.nav_icon2);
            else
                indicator.setImageResource(R.drawable.nav_icon1);
            indicator.setLayoutParams(params);
            giftDialog.indicatorLayout.addView(indicator);
        }

    }

    /**
     * Opens the gift dialog, then builds one grid page per eight gifts inside a pager. The adapter
     * starts with the empty page list and is notified once the list is filled.
     */
    final void setupGiftPages() {
        giftDialog.showAt(0, 0);

        List<View> pageList = new ArrayList<View>();
        GiftPageAdapter pagerAdapter = new GiftPageAdapter(this, pageList);
        giftDialog.giftPager.setAdapter(pagerAdapter);

        giftDialog.countText.setText("充值:" + activeAccount);

        // Gives one page when there are fewer than 8 gifts, including zero gifts, and ceil(size /
        // 8) pages otherwise. Example: 17 gifts gives 3 pages.
        int c = gifts.size() < 8 ? 1 : (int) Math.ceil(gifts.size() / 8.0);
        for (int i = 0; i < c; i++) {
            View gv = LayoutInflater.from(this).inflate(
                    R.layout.gift_dialog_grid, null);
            GridView gifts_grid = (GridView) gv.findViewById(R.id.gift_grid);
            // The last page takes whatever remains. For 17 gifts the pages get indices 0–7, 8–15
            // and 16. With no gifts the single page gets subList(0, 0), which is empty.
            List<GiftData> pageGifts = i * 8 + 8 > gifts.size() ? gifts
                    .subList(i * 8, gifts.size()) : gifts.subList(i * 8, i * 8
                    + 8);

            GiftGridAdapter giftAdapter = new GiftGridAdapter(this, pageGifts);
            gifts_grid.setAdapter(giftAdapter);
            // Each grid is tagged with its page number, and its item listener receives that grid.
            gifts_grid.setTag(i);

            gifts_grid.setOnItemClickListener(new WishGiftItemClickListener(this ,gifts_grid));
            pageList.add(gv);
        }
        setupPageIndicators(pageList);
        pagerAdapter.notifyDataSetChanged();
        giftDialog.giftPager.setOnPageChangeListener(new WishDetailPageChangeListener(this));
    }

    /**
     * Tests the touch against the bounds of the whole comment bar, not just the EditText. Both are
     * compared in window coordinates, and the strict comparisons count a touch exactly on an edge
     * as outside. A null or non-EditText focus returns false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            sendCommentLayout.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top
                    + sendCommentLayout.getHeight(), right = left
                    + sendCommentLayout.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击区域在EditText内部
                return false;
            } else {
                // 点击区域为不在EditText内
                return true;
            }

        }
        // 不是EditText无区域可言
        return false;
    }

    /**
     * Lights the dot at curIndex and dims every other dot.
     */
    final void updatePageIndicator(int curIndex) {

        for (int i = 0; i < giftDialog.indicatorLayout.getChildCount(); i++) {
            ImageView indicator = (ImageView) giftDialog.indicatorLayout.getChildAt(i);
            if (i == curIndex)
                indicator.setImageResource(R.drawable.nav_icon2);
            else
                indicator.setImageResource(R.drawable.nav_icon1);
        }
    }

    /**
     * Posts the selected gift's price with the owner as userIDF and the viewer as userIDS.
     * selectedGift must be non-null.
     */
    final void payGiftPrice() {
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("liveRecordId", "");
        params.put("userIDF", userId);
        params.put("userIDS", AppConfig.currentUserId);

        params.put("giftPrice", selectedGift.getCostAmount());

        HttpUtil.post(AppConfig.ApiUrls.getGiftRecordUrl, params,
                new GiftPriceResponseHandler(this));

    }

    /**
     * Updates the balance text only while the gift or support dialog is open; setupGiftPages sets
     * it again on each opening.
     */
    final void refreshRechargeText() {
        if (giftDialog.isShowing())
            giftDialog.countText.setText("充值:" + activeAccount);
        if (supportDialog.isShowing())
            supportDialog.remainderText.setText("充值:" + activeAccount);
    }

    /**
     * Rounds down to a multiple of ten: 57 → 50 and 50 → 50. Because integer division truncates
     * toward zero, -1 → 0, so an unknown balance allows no support amount.
     */
    private int roundDownToTen(int num) {
        return num % 10 != 0 ? (num / 10) * 10 : num;
    }

    /**
     * Builds a bare line-chart renderer: zero margins, zero-size labels, and panning, clicks, grid
     * and legend all off. Both axis ranges are 0..xAmount−1 on x and 0..maxValue on y.
     */
    private XYMultipleSeriesRenderer createChartRenderer(int xAmount, double maxValue) {
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.setPanEnabled(false);
        int[] margins = new int[4];
        mRenderer.setMargins(margins);
        mRenderer.setXLabelsColor(0);

        mRenderer.setLabelsTextSize(0);

        mRenderer.setPointSize(0);
        mRenderer.setLineWidth(0);

        mRenderer.setXLabels(5);
        mRenderer.setYLabels(xAmount);

        mRenderer.setXAxisRange(new double[]{0, xAmount - 1, 0, maxValue});
        mRenderer.setYAxisRange(new double[]{0, xAmount - 1, 0, maxValue});

        mRenderer.setShowGrid(false, false);
        mRenderer.setShowLegend(false);
        mRenderer.setClickEnabled(false);

        mRenderer.setXAxisMin(0);
        mRenderer.setYAxisMin(0);

        mRenderer.setLegendTextSize(10f);
        return mRenderer;
    }

    /**
     * The chart view is created from an empty dataset and added to the dialog first. The series,
     * its renderer and its values are added afterwards. This works because the view keeps
     * references to dataset and renderer, so repaint shows the later additions. Each call adds
     * another view to chartLayout.
     */
    private void drawChart(XYMultipleSeriesRenderer renderer, double[] values) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        GraphicalView chartView = org.achartengine.ChartFactory.getLineChartView(this,
                dataset, renderer);

        chartDialog.chartLayout.addView(chartView, new ViewGroup.LayoutParams(-1, -1));

        if (dataset.getSeriesCount() > 0) {
        }
        // The dataset is still empty here, so the series is named "Series 1".
        XYSeries cSeries = new XYSeries("Series "
                + (dataset.getSeriesCount() + 1));

        dataset.addSeries(cSeries);
        XYSeriesRenderer cRenderer = new XYSeriesRenderer();
        renderer.addSeriesRenderer(cRenderer);

        cRenderer.setPointStyle(PointStyle.CIRCLE);
        cRenderer.setFilled(true);

        cRenderer.setShowLabels(false);
        cRenderer.setChartValuesTextSize(20);
        cRenderer.setLineWidth(0);
        cRenderer.setPointStrokeWidth(5);
        cRenderer.setColor(getResources().getColor(R.color.main_red_orange));

        // 刷新图表
        chartView.repaint();

        // Each value is plotted at its list position as x.
        for (int i = 0; i < values.length; i++) {
            cSeries.addValue(i, values[i]);
        }// 添加数据
        chartView.repaint();
    }

    /**
     * Scales each gift amount by 10 and charts the values with the largest one as the y-axis top.
     * Example: amounts 3, 7, 5 become 30, 70, 50, giving a max of 70 and an x range of 0..2. datas
     * must not be empty, because get(0) throws on an empty list.
     */
    final void showGiftChart(final ArrayList<LiveRecord> datas) {

        if (chartDialog == null) {
            chartDialog = new ChartDialog(this, R.style.BaseDialogTheme2);
            chartDialog.setOnDismissListener(new WishDetailSecondDismissListener(this));

        }

        chartDialog.showAt(0, 0);

        final double[] values = new double[datas.size()];
        double dMax = datas.get(0).getGiftAmount() * 10.0;
        for (int i = 0; i < datas.size(); i++) {
            values[i] = datas.get(i).getGiftAmount() * 10.0;
            if (values[i] > dMax)
                dMax = values[i];
        }

        XYMultipleSeriesRenderer renderer = createChartRenderer(datas.size(), dMax);
        drawChart(renderer, values);



    }

    /**
     * Offers amount1 always. It offers amount2 only if the remaining target covers it, and amount3
     * only if both amount2 and amount3 are covered. Example: total 100 with 70 sponsored leaves
     * 30, so amounts 10, 20 and 50 show as 10 and 20. Labels show each amount truncated to int.
     */
    final void showFundDialog(CrowdFundingData data) {
        if (fundDialog == null) {
            fundDialog = new FundAmountDialog(this, R.style.BaseDialogTheme1,
                    this);
            fundDialog.setOnDismissListener(new WishDetailDismissListener2(this));

        }
        fundDialog.show();
        ImageLoader.getInstance().displayImage(data.getTaskImage(),
                fundDialog.coverImage);

        fundDialog.describeText.setText(data.getTaskDescribe());

        double remainedAmount = fundingUserData.getAmountOfMoneyTotal()
                - fundingUserData.getAmountOfMoneySponsor();

        fundDialog.amount1Layout.setVisibility(View.VISIBLE);
        fundDialog.amount1Text.setText((int) (data.getAmount1()) + "Y币");
        if (remainedAmount >= data.getAmount2()) {
            fundDialog.amount2Layout.setVisibility(View.VISIBLE);
            fundDialog.amount2Text.setText((int) (data.getAmount2()) + "Y币");
            if (remainedAmount >= data.getAmount3()) {
                fundDialog.amount3Layout.setVisibility(View.VISIBLE);
                fundDialog.amount3Text.setText((int) (data.getAmount3())
                        + "Y币");
            } else {
                fundDialog.amount3Layout.setVisibility(View.GONE);
            }
        } else {

            fundDialog.amount2Layout.setVisibility(View.GONE);
            fundDialog.amount3Layout.setVisibility(View.GONE);
        }
    }

    // "更多"菜单：关注或取消关注愿望、举报
    private void showMoreMenu(View anchor) {
        View popView = getLayoutInflater().inflate(R.layout.more_pop_lay, null);
        TextView focusText = (TextView) popView.findViewById(R.id.addto_black_or_focus);
        focusText.setText(attentionState == 0 ? "关注" : "取消关注");
        focusText.setOnClickListener(this);
        popView.findViewById(R.id.report).setOnClickListener(this);
        moreMenuPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        moreMenuPopup.showAsDropDown(anchor);
    }

    /**
     * Passes the wish summary and the last entry of imgAudioList to the second detail screen. That
     * list must be non-empty, or get(count − 1) throws.
     */
    private void openWishDetailB() {

        Bundle bundle = new Bundle();
        bundle.putString("wishStoreTitle", wishData.getTitle());
        bundle.putInt("amountOfMan", wishData.getAmountOfMan());
        bundle.putInt("amountOfMoneyTotal", wishData.getAmountOfMoneyTotal());
        bundle.putInt("amountOfMoneyRaise", wishData.getAmountOfMoneyRaise());
        bundle.putString("restTime",
                TimeFormatter.format(wishData.getRestTime()));

        int count = wishData.getImgAudioList().size();

        String imgSrc = wishData.getImgAudioList().get(count - 1).getImgSrc();
        String audioSrc = wishData.getImgAudioList().get(count - 1)
                .getAudioSrc();

        bundle.putString("imgSrc", imgSrc);
        bundle.putString("audioSrc", audioSrc);
        bundle.putLong("userId", userId);
        bundle.putString("wishId", wishId);

        Intent intent = new Intent(this, WishDetailActivityB.class);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * The request carries the amount truncated to int, while the handler receives the original
     * double.
     */
    private void sponsorFunding(double amount) {
        LoadingDialogUtil.show(this, "赠送中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userIDF", userId);
        params.put("userIDS", AppConfig.currentUserId);
        params.put("Amount", (int) amount);
        params.put("id", fundingUserData.getId());
        params.put("taskID", fundingUserData.getTaskID());
        HttpUtil.post(ApiUrls.joinCrowdFundingUrl, params,
                new CrowdFundingDonateResponseHandler(this, amount));

    }

    /**
     * Called only for other users' wishes from initViews. It asks whether the owner has
     * crowdfunding.
     */
    final void loadFundButtonState() {

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", userId);

        HttpUtil.post(ApiUrls.isExistCrowdFundingUrl, params,
                new FundButtonStateResponseHandler(this));

    }

    /**
     * Posts the viewer, wish, owner, amount and message. The handler also gets the amount.
     */
    private void sendSupport(int amount, String comment) {
        LoadingDialogUtil.show(this, "支持中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);

        params.put("wishID", wishId);

        params.put("toUserID", userId);
        params.put("amount", amount);
        params.put("contents", comment);

        HttpUtil.post(ApiUrls.addLargeAmountSupportUrl, params, new WishDetailPayHandler(this,amount));

    }

    /**
     * The loading dialog is skipped while the activity is finishing. Paging follows the pageIndex
     * field, which callers adjust before calling.
     */
    final void loadUpdateComments(WishesUpdateData data) {
        if (!isFinishing())
            LoadingDialogUtil.show(this, "获取评论中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("wishImgAudioID", data.getId());

        HttpUtil.post(AppConfig.ApiUrls.getWishCommentListByImgAudioUrl, params, new CommentListResponseHandler(this));

    }

    /**
     * The handler receives the update the comment was posted to.
     */
    private void sendComment(String content, WishesUpdateData data) {
        LoadingDialogUtil.show(this, "评论中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);
        params.put("toUserID", userId);

        params.put("wishID", wishId);
        params.put("contents", content);
        params.put("wishImgAudioID", data.getId());


        HttpUtil.post(ApiUrls.addWishCommentUrl, params, new CommentPostResponseHandler(this, data));

    }

    /**
     * Uses the support-tip comment endpoint with a reload handler for the given update.
     */
    final void replyComment(String contents, WishesUpdateData wishUpdateData) {
        LoadingDialogUtil.show(this, "评论中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);
        params.put("toUserID", userId);

        params.put("wishID", wishId);

        params.put("wishImgAudioID", wishUpdateData.getId());

        params.put("contents", contents);
        HttpUtil.post(ApiUrls.addWishSupportTipCommentUrl, params, new CommentReloadResponseHandler(this, wishUpdateData));

    }

    /**
     * Sends the chosen gift's store id from the viewer to the owner for this wish.
     */
    private void sendGift() {
        LoadingDialogUtil.show(this, "赠送中...");

        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);

        params.put("userID", AppConfig.currentUserId);
        params.put("toUserID", userId);
        params.put("wishID", wishId);
        params.put("giftStoreID", selectedGift.getId());

        HttpUtil.post(AppConfig.ApiUrls.sendGiftUrl, params, new GiftSendResponseHandler(this));


    }

    /**
     * Restores the list and support bar that the gift and funding actions hide.
     */
    public void showContentList() {
        commentListView.setVisibility(View.VISIBLE);
        supportLayout.setVisibility(View.VISIBLE);

    }

    private void hideKeyboard(IBinder token) {
        // A null token, such as when no view has focus, leaves the keyboard as it is.
        if (token != null) {
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
