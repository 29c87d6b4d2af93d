package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class VideoRecordRefreshListener implements PullToRefreshBase.e_2<ListView> {
    final ManageVideoRecordsActivity activity;
    VideoRecordRefreshListener(ManageVideoRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadRecords();
    }
}
