/*
 * Shows a paged list of one user's past wishes in a pull-to-refresh list. onCreate registers the
 * activity with the shared activity stack and builds the views. initViews reads the user ID from
 * the launching intent before starting the first request, because loadWishes sends it. loadWishes
 * posts userID, pageIndex and pageSize to the wish-list endpoint and passes the reply to a
 * response handler built with this activity; the item-click and refresh listeners are also built
 * with it. The back button and the hardware back key both unregister the activity from the stack
 * before finishing.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.WishHistoryAdapter;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 历史愿望页
 */
public class HistoryWishesActivity extends Activity implements View.OnClickListener {
    
    PullToRefreshListView    historyListView;
    WishHistoryAdapter         historyAdapter;
    /**
     * Backing list shared with historyAdapter. It is package-private, as are historyListView,
     * historyAdapter and pageIndex, so the helper classes built with this activity can reach them.
     */
    ArrayList<WishesData>  wishes;
    private Button            backButton;
    private String             userId           = "";
    /**
     * Page number sent as pageIndex; it starts at 1.
     */
    int                        pageIndex        = 1;
    private int                pageSize         = 6;
    
    protected String           className        = getClass().getSimpleName();
    
    private void initViews() {
        historyListView = (PullToRefreshListView) findViewById(R.id.hw_listview);
        wishes = new ArrayList<>();
        historyAdapter = new WishHistoryAdapter(this, wishes);
        historyListView.setAdapter(historyAdapter);
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        // Read before loadWishes below, which sends userId; if the extra is absent this is null.
        userId = this.getIntent().getStringExtra("userID");
        loadWishes();
        // 条目点击
        historyListView.setOnItemClickListener(new HistoryWishItemClickListener(this));
        
        // 下拉刷新
        historyListView.setOnRefreshListener(new HistoryWishRefreshListener(this));
    }
    
    /**
     * 加载历史愿望
     */
    final void loadWishes() {
        LoadingDialogUtil.show(this, "获取数据中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // The reply is handled by HistoryWishResponseHandler, built with this activity, not
        // returned here.
        HttpUtil.request(AppConfig.ApiUrls.getWishListByUserUrl, params, new HistoryWishResponseHandler(this));
    }
    
   
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click is treated as back.
        ActivityStackManager.getInstance().removeActivity(this);
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_history_wishes);
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
