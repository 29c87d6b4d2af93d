/*
 * Row click listener for the history video list. onItemClick has an empty body, so tapping a row
 * does nothing.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;
import android.widget.AdapterView;

class HistoryVideoItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryVideoRecordsActivity activity;

    HistoryVideoItemClickListener(HistoryVideoRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
