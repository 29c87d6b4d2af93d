/*
 * Hosts two task tabs that share one container. initViews reads the wishID extra, adds
 * TaskInFragment to tasks_container, selects its button, then requests both tab counts. The tab
 * buttons swap fragments with hide and show transactions, adding each fragment the first time it
 * is needed, so each is attached at most once and keeps its views while hidden. loadInTaskCount
 * and loadOutTaskCount each show a loading dialog and post the current user id to their own count
 * endpoint; PendingTaskCountHandler and UnreadTaskCountHandler receive the replies. Leaving
 * through the back button or back key returns tasksAllResult only when the public stateChanged
 * flag is true.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.fragment.TaskInFragment;
import cn.fenreto.xiyou.fragment.TaskOutFragment;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.HttpUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

public class TasksAllActivity extends FragmentActivity implements View.OnClickListener {
    protected String className;

    /**
     * Read from the wishID extra, and null when the extra is absent.
     */
    private String wishId;

    private Button backButton;
    private Button taskInButton;
    private Button taskOutButton;

    /**
     * Public and not set in this class. It is checked on exit to decide whether tasksAllResult is
     * returned.
     */
    public boolean stateChanged = false;
    protected TextView inTaskCountText;
    protected TextView outTaskCountText;

    /**
     * The fragment manager and both fragments are created once in initViews and reused for every
     * tab switch.
     */
    private FragmentManager fragmentManager;
    private TaskInFragment inTaskFragment;
    private TaskOutFragment outTaskFragment;

    protected int tabState;
    protected int tabSelection;

    public TasksAllActivity() {
        className = this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_all);

        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    private void initViews() {
        wishId = getIntent().getStringExtra("wishID");

        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        taskInButton = (Button) findViewById(R.id.task_in_btn);
        taskInButton.setOnClickListener(this);
        taskOutButton = (Button) findViewById(R.id.task_out_btn);
        taskOutButton.setOnClickListener(this);
        inTaskCountText = (TextView) findViewById(R.id.in_task_num);
        outTaskCountText = (TextView) findViewById(R.id.out_task_num);

        fragmentManager = getSupportFragmentManager();
        inTaskFragment = new TaskInFragment();
        outTaskFragment = new TaskOutFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the incoming fragment is added at start. The outgoing one is added the first time
        // its tab is pressed.
        transaction.add(R.id.tasks_container, inTaskFragment).show(inTaskFragment).commit();
        taskInButton.setSelected(true);

        // The two count requests are made one after the other, and each shows the loading dialog
        // before it posts.
        loadInTaskCount();
        loadOutTaskCount();
    }

    public void loadInTaskCount() {
        LoadingDialogUtil.show(this, "获取数据中...");
        RequestParams requestParams = new RequestParams();
        RequestParamsUtil.addCommonParams(requestParams);

        // The incoming-count request sends the user id twice, under EntryUser and under userID.
        requestParams.put("EntryUser", AppConfig.currentUserId);
        requestParams.put("userID", AppConfig.currentUserId);

        HttpUtil.post(AppConfig.ApiUrls.inTaskCountUrl, requestParams, new PendingTaskCountHandler(this));
    }

    public void loadOutTaskCount() {
        LoadingDialogUtil.show(this, "获取数据中...");
        RequestParams requestParams = new RequestParams();
        RequestParamsUtil.addCommonParams(requestParams);

        requestParams.put("userID", AppConfig.currentUserId);
        HttpUtil.post(AppConfig.ApiUrls.outTaskCountUrl, requestParams, new UnreadTaskCountHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (stateChanged) {
                    Intent intent = new Intent();
                    intent.putExtra("stateChanged", stateChanged);
                    setResult(AppConfig.ResultCodes.tasksAllResult, intent);
                }

                ActivityStackManager.getInstance().removeActivity(this);
                finish();
                break;
            case R.id.task_in_btn:
                // Example: with the out tab visible, pressing the in button hides outTaskFragment,
                // skips the add because inTaskFragment was already added in initViews, then shows
                // it with its earlier views.
                FragmentTransaction inTransaction = fragmentManager.beginTransaction();
                if (outTaskFragment.isVisible()) {
                    inTransaction.hide(outTaskFragment);
                }

                // isAdded stops the same fragment from being added twice, which the fragment
                // manager rejects by throwing an exception.
                if (!inTaskFragment.isAdded()) {
                    inTransaction.add(R.id.tasks_container, inTaskFragment);
                }

                // Showing a fragment that is already shown leaves it unchanged, so pressing the
                // active tab only resets the button states.
                inTransaction.show(inTaskFragment).commit();

                // The two buttons' selected states are kept in step by hand, with one on and the
                // other off.
                taskInButton.setSelected(true);
                taskOutButton.setSelected(false);
                break;
            case R.id.task_out_btn:
                FragmentTransaction outTransaction = fragmentManager.beginTransaction();
                if (inTaskFragment.isVisible()) {
                    outTransaction.hide(inTaskFragment);
                }

                // The first press on the out tab is when outTaskFragment is added to the
                // container.
                if (!outTaskFragment.isAdded()) {
                    outTransaction.add(R.id.tasks_container, outTaskFragment);
                }

                outTransaction.show(outTaskFragment).commit();

                taskInButton.setSelected(false);
                taskOutButton.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same conditional result as the back button and leaves isOnKeyDown
        // false. Other keys go to the superclass.
        boolean isOnKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (stateChanged) {
                Intent intent = new Intent();
                intent.putExtra("stateChanged", stateChanged);
                setResult(AppConfig.ResultCodes.tasksAllResult, intent);
            }

            ActivityStackManager.getInstance().removeActivity(TasksAllActivity.this);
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
