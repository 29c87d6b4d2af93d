/*
 * Shows an open crowdfunding project, taken from the launching Intent, and lets the user join it.
 * initData reads the extras and fills the views. The join button opens a confirmation dialog whose
 * listeners are given this activity. joinFund is package-visible and posts the user and project
 * ids to the join endpoint with a FundJoinHandler. The activity pushes itself onto
 * ActivityStackManager in onCreate and removes itself before each finish().
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Title : FundNormalActivity.java Description : 显示某个众筹任务
 * 
 */
public class FundNormalActivity extends Activity implements View.OnClickListener {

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
    // 参与众筹按钮
    private Button joinButton;
    // 项目id
    private String taskId;

    /** 参与众筹的确认对话框 */
    AlertDialog dialog;

    /**
     * 获取数据.
     * 
     * @return 返回类型：void
     */
    private void initData() {
        // 获取项目id
        taskId = getIntent().getStringExtra("taskId");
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
        // 已有名额
        currentNumber = getIntent().getIntExtra("taskCurrentNumber", 0);
        // 众筹总名额
        totalNumber = getIntent().getIntExtra("taskTotalNumber", 0);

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
        // 名额
        numText = (TextView) findViewById(R.id.fund_num_tv);
        // 参与众筹按钮
        joinButton = (Button) findViewById(R.id.fund_join_btn);
        // endTime must contain a 'T' and only the text before it is shown, so a value shaped like
        // yyyy-MM-ddTHH:mm:ss shows yyyy-MM-dd. If the 'T' is missing, substring throws on index
        // -1. Remaining seats are total minus joined, so 20 and 5 give 15/20, and missing extras
        // give 0/0.
        joinButton.setOnClickListener(this);

        // 加载封面图片
        ImageLoader.getInstance().displayImage(imageUrl, coverImage);
        // 标题显示
        titleText.setText(title);
        // 描述信息显示
        contentText.setText(describe);
        // 截至日期显示
        timeText.setText("截止日期：" + endTime.substring(0, endTime.indexOf("T")));
        // 总额度显示
        accountText.setText("筹集：" + totalMoney + "Y币");
        // 名额显示
        numText.setText("剩余名额：" + (totalNumber - currentNumber) + "/" + totalNumber);

    }

    /**
     * 展示参与众筹按钮点击时的dialog
     * 
     * @param title 众筹标题
     * @return 返回类型：void
     */
    private void showJoinDialog(String title) {
        // This reuses the give-up dialog layout with joining wording. The layout must be set after
        // show(), or the AlertDialog's own content would replace it.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.giveup_alert_dialog);
        TextView tip = (TextView) window.findViewById(R.id.tip_text);
        tip.setText("确定选择【" + title + "】众筹吗？");
        TextView confirm = (TextView) window.findViewById(R.id.confirm);
        confirm.setText("就选这个");
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        cancel.setText("换一个");
        confirm.setOnClickListener(new FundNormalConfirmClickListener(this));
        cancel.setOnClickListener(new FundNormalCancelClickListener(this));

    }

    /**
     * 参与众筹
     * 
     * @return 返回类型：void
     */
    final void joinFund() {

        // 请求参数
        RequestParams params = new RequestParams();
        // 添加默认参数
        RequestParamsUtil.addCommonParams(params);
        // Only the user and project ids are sent with the join request.
        params.put("userID", AppConfig.currentUserId);
        params.put("taskID", taskId);

        // 发送请求
       HttpUtil.request(AppConfig.ApiUrls.getOneCrowdFundingUrl, params, new FundJoinHandler(this));

       
    }

    /**
     * 按钮监听
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        // 返回按钮
        case R.id.back_btn:
            // The activity is removed from the stack first, matching the push in onCreate.
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            break;

        // 参与众筹
        case R.id.fund_join_btn:
            // Joining always goes through the confirmation dialog, and this click sends no
            // request.
            showJoinDialog(title);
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
        setContentView(R.layout.activity_fund_detail_normal);
        ActivityStackManager.getInstance().pushActivity(this);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true after the stack removal. Other keys return false
        // without reaching super.onKeyDown.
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
