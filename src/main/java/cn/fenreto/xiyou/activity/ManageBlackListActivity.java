/*
 * Shows the current user's blacklist in a pull-to-refresh list and lets entries be removed.
 * onCreate puts the activity on the stack and calls initViews, which binds an adapter over
 * blackUsers and loads the first page. loadBlackList and cancelBlack each show a loading dialog
 * and send a request whose reply goes to BlackListLoadHandler or BlackListRemoveHandler. Leaving
 * by the back button or the back key takes the activity off the stack before finishing.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.BlacklistAdapter;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ManageBlackListActivity extends Activity implements View.OnClickListener {


    String TAG = this.getClass().getSimpleName();
    private ImageButton backBtn;
    PullToRefreshListView listView;
    /**
     * Page number sent with each load, starting at 1; pageSize asks for 15 entries per page.
     */
    int pageIndex = 1;
    private int pageSize = 15;
    ArrayList<UserData> blackUsers;
    BlacklistAdapter adapter;

    private void initViews() {
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.b_listview);
        blackUsers = new ArrayList<>();

        // The adapter is given this same list, so changes to blackUsers appear only after the
        // adapter is told to refresh.
        adapter = new BlacklistAdapter(this, blackUsers);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new BlackListRefreshListener(this));

        loadBlackList();
    }

    public void loadBlackList() {
        LoadingDialogUtil.show(this, "获取数据中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        HttpUtil.request(AppConfig.ApiUrls.getAttentionBlackListUrl, params, new BlackListLoadHandler(this));
    }



    public void cancelBlack(String beBlackUserID) {
        LoadingDialogUtil.show(this, "取消拉黑中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("beBlackUserID", beBlackUserID);

        // The removed user's id goes to the handler along with the activity.
        HttpUtil.request(AppConfig.ApiUrls.freeFromAttentionBlacklistUrl, params, new BlackListRemoveHandler(this, beBlackUserID));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                ActivityStackManager.getInstance().removeActivity(this);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);

        ActivityStackManager.getInstance().pushActivity(this);

        initViews();
    }

    /**
     * 监听手机的back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed. Every other key returns false without calling the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            return true;
        }
        return false;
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
