/*
 * Shows the user's task list and sends task actions. loadTasks posts pageIndex and pageSize for
 * the current user to the tasks endpoint. completeTask posts a wishTaskID to the confirm endpoint.
 * complainTask posts the task id, the target user id and empty contents to the complaint endpoint.
 * Each request runs behind a loading dialog and has its own response handler. The stateChanged
 * flag decides whether leaving returns a result: when it is true, both the back button and the
 * back key set tasksResult with the flag as an extra, then unregister from ActivityStackManager
 * and finish.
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
import cn.fenreto.xiyou.adapter.TaskListAdapter;
import cn.fenreto.xiyou.data.TaskData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.HttpUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class TasksActivity extends Activity implements View.OnClickListener {
    protected String className;

    PullToRefreshListView tasksListView;
    TaskListAdapter taskAdapter;
    ArrayList<TaskData> tasks;

    private Button backButton;

    /**
     * Page number sent with each load. It starts at 1 and is package-visible, like the list and
     * the flag below.
     */
    int pageIndex = 1;
    private int pageSize = 6;
    /**
     * Starts false and is not set in this class. When it is true at exit, the calling activity
     * receives tasksResult.
     */
    boolean stateChanged = false;

    public TasksActivity() {
        className = this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);

        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    private void initViews() {
        tasksListView = (PullToRefreshListView) findViewById(R.id.tasks_listview);
        tasks = new ArrayList<TaskData>();
        tasksListView.setAdapter(taskAdapter);

        backButton = (Button) this.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        // The first page is requested before the refresh listener is attached.
        loadTasks();

        tasksListView.setOnRefreshListener(new TasksRefreshListener(this));
    }

    final void loadTasks() {
        LoadingDialogUtil.show(this, "获取数据中...");
        RequestParams requestParams = new RequestParams();
        RequestParamsUtil.addCommonParams(requestParams);

        requestParams.put("userID", AppConfig.currentUserId);
        requestParams.put("pageIndex", pageIndex);
        requestParams.put("pageSize", pageSize);

        HttpUtil.post(AppConfig.ApiUrls.tasksUrl, requestParams, new TasksListResponseHandler(this));
    }

    /**
     * Confirms one task. Besides the common parameters, only userID and wishTaskID are sent.
     */
    public void completeTask(String wishTaskId) {
        LoadingDialogUtil.show(this, "确认完成中...");
        RequestParams requestParams = new RequestParams();
        RequestParamsUtil.addCommonParams(requestParams);

        requestParams.put("userID", AppConfig.currentUserId);
        requestParams.put("wishTaskID", wishTaskId);

        HttpUtil.post(AppConfig.ApiUrls.confirmTaskUrl, requestParams, new TaskConfirmResponseHandler(this));
    }

    /**
     * toUserId is sent as a long under toUserID. contents is always the empty string, so a
     * complaint from this screen carries no text.
     */
    public void complainTask(String wishTaskId, long toUserId) {
        LoadingDialogUtil.show(this, "投诉中...");
        RequestParams requestParams = new RequestParams();
        RequestParamsUtil.addCommonParams(requestParams);

        requestParams.put("userID", AppConfig.currentUserId);
        requestParams.put("toUserID", toUserId);
        requestParams.put("wishTaskID", wishTaskId);
        requestParams.put("contents", "");

        HttpUtil.post(AppConfig.ApiUrls.complainTaskUrl, requestParams, new ComplaintResponseHandler(this));
    }

    /**
     * When stateChanged is false no result is set, so the caller gets the default canceled result
     * after finish.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (stateChanged) {
                    Intent intent = new Intent();
                    intent.putExtra("stateChanged", stateChanged);
                    setResult(AppConfig.ResultCodes.tasksResult, intent);
                }

                ActivityStackManager.getInstance().removeActivity(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same result logic as the back button and leaves isOnKeyDown
        // false. Every other key is passed to Activity.onKeyDown.
        boolean isOnKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (stateChanged) {
                Intent intent = new Intent();
                intent.putExtra("stateChanged", stateChanged);
                setResult(AppConfig.ResultCodes.tasksResult, intent);
            }

            ActivityStackManager.getInstance().removeActivity(TasksActivity.this);
            finish();
        } else {
            isOnKeyDown = super.onKeyDown(keyCode, event);
        }

        return isOnKeyDown;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
