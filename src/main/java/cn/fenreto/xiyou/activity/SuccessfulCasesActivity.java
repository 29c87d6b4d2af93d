/*
 * Lists completed wishes in a pull-to-refresh list. initViews binds an adapter to the wishes list,
 * starts the first page load, then attaches item-click and refresh listeners that receive this
 * activity. loadWishes posts the current user id with pageIndex and pageSize to the
 * successful-cases endpoint, and WishesListResponseHandler receives the reply. The activity
 * registers with ActivityStackManager on creation and unregisters before finishing, from either
 * the back button or the back key.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.SuccessfulCasesAdapter;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.HttpUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class SuccessfulCasesActivity extends Activity implements View.OnClickListener {
    protected String className;

    PullToRefreshListView wishListView;
    SuccessfulCasesAdapter wishAdapter;
    ArrayList<WishesData> wishes;

    private Button backButton;

    /**
     * Page number sent with each load. It starts at 1, is package-visible, and is not advanced
     * within this class.
     */
    int pageIndex = 1;
    private int pageSize = 6;

    public SuccessfulCasesActivity() {
        className = this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_cases);

        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    private void initViews() {
        wishListView = (PullToRefreshListView) findViewById(R.id.hw_listview);
        wishes = new ArrayList<WishesData>();
        wishAdapter = new SuccessfulCasesAdapter(this, wishes);
        wishListView.setAdapter(wishAdapter);

        backButton = (Button) this.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        // The first request is sent before the item-click and refresh listeners are attached.
        loadWishes();

        wishListView.setOnItemClickListener(new WishItemClickListener(this));

        wishListView.setOnRefreshListener(new SuccessfulCasesRefreshListener(this));
    }

    /**
     * Shows a loading dialog, then posts userID, pageIndex and pageSize with the common
     * parameters. On first open that is page 1 with 6 items.
     */
    final void loadWishes() {
        LoadingDialogUtil.show(this, "获取数据中...");
        RequestParams requestParams = new RequestParams();
        RequestParamsUtil.addCommonParams(requestParams);

        requestParams.put("userID", AppConfig.currentUserId);
        requestParams.put("pageIndex", pageIndex);
        requestParams.put("pageSize", pageSize);
        HttpUtil.post(AppConfig.ApiUrls.successfulCasesUrl, requestParams, new WishesListResponseHandler(this));
    }

    /**
     * Only the back button is given this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        ActivityStackManager.getInstance().removeActivity(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnKeyDown = false;
        // The back key is consumed with true. Other keys return false without going through the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStackManager.getInstance().removeActivity(SuccessfulCasesActivity.this);
            finish();
            isOnKeyDown = true;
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
