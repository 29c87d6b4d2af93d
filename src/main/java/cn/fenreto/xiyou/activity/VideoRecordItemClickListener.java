/*
 * Item clicks on the records list are received here but do nothing, and the stored activity is
 * never read.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;
import android.widget.AdapterView;

class VideoRecordItemClickListener implements AdapterView.OnItemClickListener {
    final ManageVideoRecordsActivity activity;
    VideoRecordItemClickListener(ManageVideoRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
