/*
 * Shows a pull-to-refresh list of updates on the wishes the current user follows. onCreate pushes
 * the activity onto ActivityStackManager and builds the views, which starts the first page
 * request. The response handler, refresh listener and item click listener get this activity and
 * work with its package-visible list, adapter, wishes and pageIndex. A result code that marks a
 * changed follow state reloads from page 1. Back, from the button or the key, removes the activity
 * from the stack before finishing.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.WishAttentionAdapter;
import cn.fenreto.xiyou.data.WishAttentionData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import api.AppConfig;

import java.util.ArrayList;

/**
 * 关注愿望的动态
 */
public class AttentionWishesUpdatesActivity extends Activity implements View.OnClickListener {

    PullToRefreshListView listView;
    WishAttentionAdapter adapter;
    ArrayList<WishAttentionData> wishes;
    private Button backButton;
    /**
     * One-based page sent by loadWishes; package-visible so the handler and listeners that hold
     * this activity can read or change it.
     */
    int pageIndex = 1;
    private int pageSize = 6;

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.awu_listview);
        // The adapter wraps this same list, so changes to wishes appear once the adapter is
        // notified.
        wishes = new ArrayList<WishAttentionData>();
        adapter = new WishAttentionAdapter(this, wishes);
        listView.setAdapter(adapter);
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        // The first request is sent before the click and refresh listeners are set.
        loadWishes();
        // 条目点击
        listView.setOnItemClickListener(new AttentionItemClickListener(this));
        // 下拉刷新、上拉加载
        listView.setOnRefreshListener(new WishesRefreshListener(this));
    }

    /**
     * 加载关注愿望的动态
     */
    final void loadWishes() {
        LoadingDialogUtil.show(this, "获取数据中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        // Each request carries the common parameters, the user ID, the current pageIndex and a
        // fixed page size of 6.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpUtil.request(AppConfig.ApiUrls.getWishAttentionUpdateListUrl, params, new AttentionWishesResponseHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页里取消或添加了关注，重新加载第一页
        if (resultCode == AppConfig.ResultCodes.RESULT_ATTENTION_CHANGED) {
            // Resetting to page 1 before loading means the reply is the first page again.
            pageIndex = 1;
            loadWishes();
        }
    }

    @Override
    public void onClick(View v) {
        ActivityStackManager.getInstance().removeActivity(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_wishes_updates);
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            // Returns without calling super.onKeyDown, so the default back handling is skipped.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService pause and resume are called in pairs so the statistics service can time each
        // visit.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
