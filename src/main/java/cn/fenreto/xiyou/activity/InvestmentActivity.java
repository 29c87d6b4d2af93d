/*
 * Lists the tasks the current user has supported, page by page, and lets the user confirm that a
 * task is finished or file a complaint. Each request adds the common parameters and
 * AppConfig.currentUserId, shows a loading dialog, and passes the reply to a handler built with
 * this activity. completeTask and submitComplaint are public and take a task ID. On leaving by
 * either back path, a result with investmentResultCode is sent only when stateChanged is true.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.TaskOutAdapter;
import cn.fenreto.xiyou.data.TaskData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 我的投入任务管理
 */
public class InvestmentActivity extends Activity implements View.OnClickListener {
    
    private Button                backButton;
    // 条目修改过
    protected boolean             stateChanged;
    TaskOutAdapter                adapter;
    PullToRefreshListView         listView;
    /**
     * Package-private, like adapter, listView and pageIndex, so classes in the package that are
     * built with this activity can use them.
     */
    ArrayList<TaskData>           tasks;
    protected String              className = getClass().getSimpleName();
    int pageIndex=1;
    private int pageSize=6;
    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.investment_listview);
        tasks=new ArrayList<>();
        listView.setAdapter(adapter);
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        // The first page loads as soon as the views are set up. The refresh listener is built with
        // this activity and can call loadTasks again.
        loadTasks();
        listView.setOnRefreshListener(new InvestmentRefreshListener(this));
    }
    
    /**
     * 加载任务列表
     */
    final void loadTasks() {
        LoadingDialogUtil.show(this, "获取数据中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        // Uses the signed-in user ID from AppConfig, not an intent extra.
        params.put("userID", AppConfig.currentUserId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpUtil.request(AppConfig.ApiUrls.getSupportTaskListUrl, params, new InvestmentListResponseHandler(this));
    }
    
    /**
     * 确认任务完成
     */
    public void completeTask(String taskId) {
        LoadingDialogUtil.show(this, "确认完成中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        // taskId is sent under the key wishTaskID.
        params.put("wishTaskID", taskId);
        HttpUtil.request(AppConfig.ApiUrls.confirmTaskFinishedBySupporterUrl, params, new InvestmentConfirmHandler(this));
    }
    
    /**
     * 提交投诉
     * 
     * @param taskId
     * @param toUserId
     */
    public void submitComplaint(String taskId, long toUserId) {
        LoadingDialogUtil.show(this, "投诉中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        // toUserId is sent as toUserID, and contents is sent empty.
        params.put("toUserID", toUserId);
        params.put("wishTaskID", taskId);
        params.put("contents", "");
        // The reply is handled by InvestmentComplaintHandler, built with this activity.
        HttpUtil.request(AppConfig.ApiUrls.addTaskProsecutionBySupporterUrl, params, new InvestmentComplaintHandler(this));
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // A result is set only when stateChanged is true; otherwise the caller gets the
                // default cancelled result.
                if(stateChanged){
                    Intent intent=new Intent();
                    intent.putExtra("stateChanged", stateChanged);
                     setResult(AppConfig.ResultCodes.investmentResultCode, intent);
                }
                ActivityStackManager.getInstance().removeActivity(this);
                finish();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_investment);
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(stateChanged){
                Intent intent=new Intent();
                intent.putExtra("stateChanged", stateChanged);
                 setResult(AppConfig.ResultCodes.investmentResultCode, intent);
            }
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            // Returns false after finishing, so super.onKeyDown is skipped for the back key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Reported to the statistics service alongside the onResume call below.
        StatService.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
