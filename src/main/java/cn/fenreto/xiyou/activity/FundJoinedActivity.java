/*
 * Shows one crowdfunding project the user has joined and the people who joined it. initData copies
 * the project details from the launching Intent into fields and binds the views. It then picks the
 * button text and the state image from the state code and requests the first page of joined people
 * for the adapter's list. The give-up button opens a confirmation dialog while the project is in
 * progress; in any other state it just closes the screen. The activity pushes itself onto
 * ActivityStackManager in onCreate, and every exit path in this class removes it before finish().
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.FundJoinedPeopleAdapter;
import cn.fenreto.xiyou.data.CrowdFundingJoinRecordData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Title : FundJoinedActivity.java Description : 已经参与项目
 * 
 */
public class FundJoinedActivity extends Activity implements View.OnClickListener {
    /** 返回按钮 */
    private Button backButton;
    // 众筹图片
    private String imageUrl;
    // 众筹标题
    private String title;
    // 众筹内容
    private String describe;
    // 截至时间
    private String endTime;
    // 总金额
    private double totalMoney;
    // 已筹集金额
    private double raisedMoney;
    // 参与人数
    private int currentNumber;
    // 总人数
    private int totalNumber;
    // 显示图片
    private ImageView coverImage;
    // 显示标题
    private TextView titleText;
    // 显示内容
    private TextView contentText;
    // 显示截至时间
    private TextView timeText;
    // 显示总额度
    private TextView accountText;
    // 名额数量
    private TextView numText;
    // 显示已筹集金额
    private TextView hadMoneyText;
    // 放弃按钮(状态不为0时变成：我知道了，销毁页面)
    private Button giveUpButton;
    // 项目id
    private String taskId;
    // 用户参与记录id
    private String crowdFundId;
    // 历史众筹
    private TextView historyText;
    // 状态
    private int state;
    // 状态图片
    private ImageView stateImage;
    /** 已经参与众筹人数的列表 */
    PullToRefreshListView peopleListView;
    /** 已经参与众筹人数的列表数据 */
    ArrayList<CrowdFundingJoinRecordData> fundPeople;
    /** 已经参与众筹人数的列表适配器 */
    FundJoinedPeopleAdapter adapter;
    /** 当前页码 */
    int pageIndex = 1;
    /** 每页数量 */
    private int pageSize = 15;
    /** 日志tag */
    String tag = this.getClass().getSimpleName();
    /** 放弃众筹的确认对话框 */
    AlertDialog dialog;

    /**
     * 获取数据.
     * 
     * @return 返回类型：void
     */
    private void initData() {
        // 获取项目id(用户参与记录id)
        crowdFundId = getIntent().getStringExtra("crowdFundId");
        // 获取群筹项目的ID
        taskId = getIntent().getStringExtra("crowdFundtaskId");
        // 获取项目图片
        imageUrl = getIntent().getStringExtra("taskImage");
        // 获取项目标题
        title = getIntent().getStringExtra("taskTitle");
        // 获取描述信息
        describe = getIntent().getStringExtra("taskDescribe");
        // 获取截至日期
        endTime = getIntent().getStringExtra("taskEndTime");
        // 获取众筹总金额
        totalMoney = getIntent().getDoubleExtra("taskAmountOfMoneyTotal", 0);
        // 本次筹集到的金额
        raisedMoney = getIntent().getDoubleExtra("taskAmountOfMoneyRaised", 0);
        // 已有名额
        currentNumber = getIntent().getIntExtra("taskCurrentNumber", 0);
        // 众筹总名额
        totalNumber = getIntent().getIntExtra("taskTotalNumber", 0);
        // 状态
        state = getIntent().getIntExtra("taskState", -1);

        // 已经参与众筹的人数列表加载
        fundPeople = new ArrayList<CrowdFundingJoinRecordData>();

        // The adapter is built on the still-empty fundPeople list before any request is made.
        adapter = new FundJoinedPeopleAdapter(this, fundPeople);
        // 返回按钮
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        // 封面图片
        coverImage = (ImageView) findViewById(R.id.fund_cover_iv);
        // 标题文本
        titleText = (TextView) findViewById(R.id.fund_title_tv);
        // 描述信息文本
        contentText = (TextView) findViewById(R.id.fund_content_tv);
        // 截至日期文本
        timeText = (TextView) findViewById(R.id.fund_time_tv);
        // 总额度文本
        accountText = (TextView) findViewById(R.id.fund_account_tv);
        // 已筹集金额文本
        hadMoneyText = (TextView) findViewById(R.id.fund_had_money_tv);
        // 名额
        numText = (TextView) findViewById(R.id.fund_num_tv);
        // 放弃按钮
        giveUpButton = (Button) findViewById(R.id.fund_give_up_btn);
        giveUpButton.setOnClickListener(this);
        // 我的历史筹集
        historyText = (TextView) findViewById(R.id.go_history_funds_tv);
        historyText.setOnClickListener(this);
        // 状态图片
        stateImage = (ImageView) findViewById(R.id.fund_state_iv);
        // 用户列表
        peopleListView = (PullToRefreshListView) findViewById(R.id.fund_people_lv);
        // Everything below uses the Intent extras read above. endTime must contain a 'T' and only
        // the text before it is shown, so a value shaped like yyyy-MM-ddTHH:mm:ss shows
        // yyyy-MM-dd. If the 'T' is missing, indexOf returns -1 and substring throws; if endTime
        // is missing, the call throws. Remaining seats are total minus joined, so 10 and 3 show
        // 7/10, and missing extras show 0/0.
        peopleListView.setAdapter(adapter);
        // 加载封面图片
        ImageLoader.getInstance().displayImage(imageUrl, coverImage);
        // 标题显示
        titleText.setText(title);
        // 描述信息显示
        contentText.setText(describe);
        // 截至日期显示
        timeText.setText("截止日期：" + endTime.substring(0, endTime.indexOf("T")));
        // 总额度显示
        accountText.setText("筹集目标：" + totalMoney + "Y币");
        // 名额显示
        numText.setText("剩余名额：" + (totalNumber - currentNumber) + "/" + totalNumber);

        // 已筹集金额显示
        hadMoneyText.setText("筹集金额：" + raisedMoney + "Y币");

        // 判断状态
        switch (state) {
        // 进行中
        case 0:
            // State 0 means the project is in progress, so the give-up button keeps its label from
            // the layout and the history link stays visible.
            stateImage.setImageResource(R.drawable.fund_state_on);
            break;
        // States 1 and 2 are both treated as finished. The button becomes an acknowledgement that
        // only closes the screen (see onClick).
        case 1:
        case 2:
            // 不显示历史众筹
            historyText.setVisibility(View.GONE);
            // 按钮变成已经了解
            giveUpButton.setText("我知道了");
            stateImage.setImageResource(R.drawable.fund_state_over);
            break;
        // Any other value, including the -1 used when the extra is missing, leaves the layout
        // defaults unchanged. onClick still treats such a value as not in progress.
        default:
            break;
        }

        // 请求数据
        loadJoinedPeople();
        // 刷新监听
        peopleListView.setOnRefreshListener(new FundJoinedRefreshListener(this));

    }

    /**
     * 展示放弃按钮点击时的dialog
     * 
     * @param title 众筹标题
     * @return 返回类型：void
     */
    private void showGiveUpDialog(String title) {
        // show() is called before setContentView because an AlertDialog installs its own content
        // when it is first shown, which would replace a layout set earlier. Each call builds a new
        // dialog and overwrites the dialog field.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.giveup_alert_dialog);
        TextView tip = (TextView) window.findViewById(R.id.tip_text);
        tip.setText("确定放弃【" + title + "】众筹吗？");
        TextView confirm = (TextView) window.findViewById(R.id.confirm);
        confirm.setText("是");
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        cancel.setText("取消");
        // Both listeners are given this activity rather than the dialog, so they reach the dialog
        // and giveUpFund through its package-visible members.
        confirm.setOnClickListener(new FundJoinedConfirmClickListener(this));
        cancel.setOnClickListener(new FundJoinedCancelClickListener(this));

    }

    /**
     * 放弃众筹
     * <p>
     * 在dialog点击确认后执行
     * </p>
     * 
     * @return 返回类型：void
     */
    final void giveUpFund() {

        // 请求参数
        RequestParams params = new RequestParams();
        // 添加默认参数
        RequestParamsUtil.addCommonParams(params);
        // The request sends the user, the join record (crowdFundId) and the project (taskId). Here
        // the user key is userIDF, while loadJoinedPeople uses userID.
        params.put("userIDF", AppConfig.currentUserId);
        params.put("id", crowdFundId);
        params.put("taskID", taskId);

        ToastUtil.log("TAG", AppConfig.ApiUrls.cancelCrowdFundingUrl + "---params" + params.toString());
        // 发送请求
       HttpUtil.request(AppConfig.ApiUrls.cancelCrowdFundingUrl, params, new GiveUpFundHandler(this));

   
    }

    /**
     * 已经参与众筹的人数的加载请求
     * 
     * @return 返回类型：void
     */
    final void loadJoinedPeople() {

        // This loading dialog is not dismissed anywhere in this class.
        LoadingDialogUtil.show(this, "数据加载中....");

        // 请求参数
        RequestParams params = new RequestParams();
        // 添加默认参数
        RequestParamsUtil.addCommonParams(params);
        // userGetID carries the join record id. pageIndex starts at 1 and is package-visible, so
        // code holding this activity, such as the refresh listener it is given to, can change the
        // page before calling this again.
        params.put("userID", AppConfig.currentUserId);
        params.put("userGetID", crowdFundId);
        params.put("taskID", taskId);
        params.put("pageIndex", pageIndex);
        // A page holds 15 rows.
        params.put("pageSize", pageSize);

        ToastUtil.log(tag, AppConfig.ApiUrls.crowdFundingDetailUrl + params.toString());
        // 发送请求
       HttpUtil.request(AppConfig.ApiUrls.crowdFundingDetailUrl, params, new FundJoinedLoadHandler(this));
     

    }

    /**
     * 按钮监听
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        // 返回按钮
        case R.id.back_btn:
            // The activity is removed from the stack before it finishes, matching the push in
            // onCreate.
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            break;

        // 历史众筹
        case R.id.go_history_funds_tv:
            Intent i = new Intent(FundJoinedActivity.this, HistoryFundsActivity.class);
            startActivity(i);
            break;
        // 放弃众筹
        case R.id.fund_give_up_btn:
            // Only an in-progress project (state 0) can be given up. Any other state closes the
            // screen, just like the back button.
            if (state == 0) {
                showGiveUpDialog(title);
            } else {
                ActivityStackManager.getInstance().removeActivity(this);
                finish();
            }
            break;

        default:
            break;
        }

    }

    /**
     * oncreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_detail_joined);
        // The activity is pushed before initData runs, and each exit below removes it again.
        ActivityStackManager.getInstance().pushActivity(this);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true after the stack removal. Other keys return false
        // without calling super.onKeyDown, so the Activity's default handling does not run for
        // them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            return true;
        }
        return false;
    }

    /**
     * 页面暂停时调用
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        // This call is paired with StatService.onResume so the statistics library can track when
        // this screen is visible.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

}
