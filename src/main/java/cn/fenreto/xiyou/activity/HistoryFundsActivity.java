/*
 * Lists the current user's past crowdfunding entries. initViews binds the list to an adapter over
 * an empty list. It also registers item-click and pull-to-refresh listeners, both given this
 * activity. onCreate then calls loadHistoryFunds, which requests one page for
 * AppConfig.currentUserId with a HistoryFundsResponseHandler. The back button is the only view
 * that registers this activity as its click listener, so onClick finishes without checking the
 * view.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.CrowdFundingAdapter2;
import cn.fenreto.xiyou.data.CrowdFundingUserGetData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Title : HistoryFundsActivity.java Description : 用来显示用户历史众筹集合的activity
 * 
 */
public class HistoryFundsActivity extends Activity implements View.OnClickListener {
    /** 返回按钮 */
    private ImageButton backButton;
    /** 历史众筹列表 */
    PullToRefreshListView listView;
    /** 历史众筹适配器 */
    CrowdFundingAdapter2 adapter;
    /** 历史众筹列表数据 */
    ArrayList<CrowdFundingUserGetData> historyList;
    /** 日志tag */
    private String tag = this.getClass().getSimpleName();
    /** pageIndex */
    int pageIndex = 1;
    /** pagesize */
    private int pageSize = 100;

    /**
     * 初始化数据
     * 
     * @return 返回类型：void
     */
    private void initViews() {
        // 返回按钮
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        // 列表
        listView = (PullToRefreshListView) findViewById(R.id.pw_options_list);
        // 数据源
        historyList = new ArrayList<CrowdFundingUserGetData>();
        // 适配器
        adapter = new CrowdFundingAdapter2(this, historyList);
        // 绑定适配器
        listView.setAdapter(adapter);
        // 列表条目点击事件监听
        listView.setOnItemClickListener(new HistoryFundItemClickListener(this));
        // 刷新监听
        listView.setOnRefreshListener(new HistoryFundsRefreshListener(this));

    }

    /**
     * 获取历史众筹的请求
     * 
     * @return 返回类型：void
     */
    final void loadHistoryFunds() {

        // This loading dialog is not dismissed anywhere in this class.
        LoadingDialogUtil.show(this, "数据加载中....");

        // 请求参数
        RequestParams params = new RequestParams();
        // 添加默认参数
        RequestParamsUtil.addCommonParams(params);
        // A page holds up to 100 entries. pageIndex starts at 1 and is package-visible, so code
        // holding the activity can change it before calling this again.
        params.put("userID", AppConfig.currentUserId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // 发送请求
    HttpUtil.request(AppConfig.ApiUrls.getUserCrowdFundingHistoryUrl, params, new HistoryFundsResponseHandler(this));

      
    }

    /**
     * 返回按钮监听
     */
    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so every click reaching here closes the
        // screen after the stack removal.
        ActivityStackManager.getInstance().removeActivity(this);
        finish();

    }

    /**
     * oncreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_fund);
        ActivityStackManager.getInstance().pushActivity(this);
        // initViews runs first, so the list, the adapter and the listeners exist before the first
        // request is sent.
        initViews();
        loadHistoryFunds();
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
