/*
 * Lists the recorded live videos for one wish. initViews binds the list to an adapter over an
 * empty list, then reads the user id, wish id and avatar URL from the Intent. It shows the avatar
 * as the header image, sends the first request, and only then registers the item-click and refresh
 * listeners. loadRecords sends the video owner's user id and the wish id, with no paging values,
 * to the record-list endpoint with a HistoryVideoResponseHandler.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.VideoRecordsAdapter;
import cn.fenreto.xiyou.data.LiveRecordData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Title : HistoryVideoRecordsActivity.java Description : 历史录播的列表
 * 
 */
public class HistoryVideoRecordsActivity extends Activity implements View.OnClickListener {

    /** 录播列表 */
    PullToRefreshListView listView;
    /** 录播适配器 */
    VideoRecordsAdapter adapter;
    /** 录播列表数据源 */
    ArrayList<LiveRecordData> records;

    /** 背景图片 */
    private ImageView coverImage;
    /** 头像的URL */
    private String avatarUrl;
    /** 返回按钮 */
    private Button backButton;
    /** 用户id */
    private String userId = "";
    /** 愿望id */
    private String wishId = "";
    /** 日志tag */
    protected String tag = this.getClass().getSimpleName();

    /**
     * 初始化
     * 
     * @return 返回类型：void
     */
    private void initViews() {
        // 录播列表
        listView = (PullToRefreshListView) findViewById(R.id.w_records_list);
        // 顶部大图片
        coverImage = (ImageView) findViewById(R.id.w_back_img);
        // 录播列表数据源
        records = new ArrayList<LiveRecordData>();
        // 适配器
        adapter = new VideoRecordsAdapter(this, records);
        // 绑定适配器
        listView.setAdapter(adapter);
        // 返回按钮
        backButton = (Button) findViewById(R.id.back_btn);
        // userId and wishId start as empty strings but are overwritten below. getStringExtra
        // returns null when an extra is absent, so a missing extra leaves them null rather than
        // empty.
        backButton.setOnClickListener(this);

        // 获取userid
        userId = getIntent().getStringExtra("userID");

        // 获取wishid
        wishId = getIntent().getStringExtra("wishID");

        // 获取头像URL
        avatarUrl = getIntent().getStringExtra("avatarUrl");

        // 显示图片
        ImageLoader.getInstance().displayImage(avatarUrl, coverImage);
        // 获取录播列表
        loadRecords();
        // 录播条目监听
        listView.setOnItemClickListener(new HistoryVideoItemClickListener(this));
        // 刷新监听
        listView.setOnRefreshListener(new HistoryVideoRefreshListener(this));

    }

    /**
     * 获取该愿望的所有历史录播记录
     * 
     * @return 返回类型：void
     */
    final void loadRecords() {

        // This loading dialog is not dismissed anywhere in this class.
        LoadingDialogUtil.show(this, "获取数据中...");

        // 请求参数
        RequestParams params = new RequestParams();
        // 添加默认参数
        RequestParamsUtil.addCommonParams(params);

        // 视频拥有者的用户ID
        params.put("userID", userId);
        // 愿望id
        params.put("wishID", wishId);

        // 发送请求
       HttpUtil.request(AppConfig.ApiUrls.getLiveRecordListByWishUrl, params, new HistoryVideoResponseHandler(this));
     
    }

    /**
     * 按钮监听
     */
    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click removes the activity from the
        // stack and closes it.
        ActivityStackManager.getInstance().removeActivity(this);
        finish();
    }

    /**
     * oncreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_video_records);
        // The activity is pushed here, and both exits in this class remove it before finish().
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the other screens here, back returns false after finishing. Other keys go to
        // super.onKeyDown, so the default handling still runs for them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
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
