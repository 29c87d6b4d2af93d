/*
 * Lists the live recordings of one wish and lets the owner play or delete them. The wish id
 * arrives as the "wishID" extra, and loading, item taps and pull-to-refresh each go through helper
 * handlers and listeners built around this activity. Deletion runs in two steps: deleteRecord
 * removes the record on the app server and hands the file id to its response handler, and
 * deleteVideo removes the recorded file from the video service. The back button and the back key
 * both take the activity off the shared stack before finishing.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import api.AppConfig;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.LiveRecordAdapter;
import cn.fenreto.xiyou.data.LiveRecordData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Title : ManageVideoRecordsActivity.java Description : 管理自己某个愿望的直播录像（播放、删除）
 *
 */
public class ManageVideoRecordsActivity extends Activity implements View.OnClickListener {

    /** 删除录像记录的接口 */
    static final String deleteLiveRecordUrl = AppConfig.BASE_URL + "/api/deleteLiveRecord";

    /** 录像列表 */
    PullToRefreshListView recordsList;
    /** 录像适配器 */
    LiveRecordAdapter adapter;
    /** 录像列表数据源 */
    ArrayList<LiveRecordData> records;
    /** 愿望id */
    private String wishId = "";
    /** 日志tag */
    protected String tag = this.getClass().getSimpleName();

    private void initViews() {
        recordsList = (PullToRefreshListView) findViewById(R.id.manage_records_list);
        records = new ArrayList<LiveRecordData>();
        adapter = new LiveRecordAdapter(this, records);
        recordsList.setAdapter(adapter);
        Button backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        // 获取wishid
        wishId = getIntent().getStringExtra("wishID");

        loadRecords();
        recordsList.setOnItemClickListener(new VideoRecordItemClickListener(this));
        recordsList.setOnRefreshListener(new VideoRecordRefreshListener(this));
    }

    /**
     * 获取自己这个愿望的所有录像记录
     */
    final void loadRecords() {
        LoadingDialogUtil.show(this, "获取数据中...");
        RequestParams params = new RequestParams();
        // Common parameters go in first, then the user id and wish id that select which recordings
        // are returned.
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("wishID", wishId);
        HttpUtil.request(AppConfig.ApiUrls.getLiveRecordListByWishUrl, params, new VideoRecordListHandler(this));
    }

    /**
     * 删除录像记录，成功后再删除云端的录像文件
     *
     * @param fileId 录像文件id
     * @param id 录像记录id
     */
    public void deleteRecord(String fileId, String id) {
        LoadingDialogUtil.show(this, "删除中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("id", id);
        // The file id is not sent with this request; it travels in the handler for the second
        // step.
        HttpUtil.request(deleteLiveRecordUrl, params, new VideoRecordDeleteHandler(this, fileId));
    }

    /**
     * 删除云端的录像文件，成功后刷新列表
     */
    final void deleteVideo(String fileId) {
        String fId = fileId;
        try {
            // Encoded because the id is pasted into a query string, so for example a '/' in the id
            // becomes %2F; if UTF-8 is reported unsupported the raw id is used.
            fId = URLEncoder.encode(fileId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This GET goes straight to the video service and carries none of the app's common
        // parameters.
        HttpUtil.get(AppConfig.VOD_BASE_URL + "/v2/index.php?Action=DeleteVodFile&fileId=" + fId,
                new VideoRecordDeleteResultHandler(this));
    }

    @Override
    public void onClick(View v) {
        // The activity leaves the shared stack before finishing, so the stack keeps matching the
        // screens still open.
        ActivityStackManager.getInstance().removeActivity(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_video_records);
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            // super is not called for the back key, so the finishing done here takes the place of
            // the default back handling.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page statistics pause and resume together with the activity.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
