/*
 * Any pull on the records list calls loadRecords for a full reload. It uses the one-direction
 * OnRefreshListener, unlike the paged blacklist listener.
 */
package cn.fenreto.xiyou.activity;

import android.widget.ListView;

import com.refresh.library.PullToRefreshBase;

class VideoRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ManageVideoRecordsActivity activity;
    VideoRecordRefreshListener(ManageVideoRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadRecords();
    }
}
