/*
 * Starts PlayVideoActivity for the record at the stored position, passing its video source under
 * the "videoUrl" extra. The record is read from the adapter's list when the click happens.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.PlayVideoActivity;
import cn.fenreto.xiyou.data.LiveRecordData;

class VideoPlayClickListener implements View.OnClickListener {
    final VideoRecordsAdapter recordsAdapter;
    private final int position;

    VideoPlayClickListener(VideoRecordsAdapter videoRecordsAdapter, int position) {
        this.recordsAdapter=videoRecordsAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        recordsAdapter.context.startActivity(new Intent(recordsAdapter.context, PlayVideoActivity.class)
        .putExtra("videoUrl",recordsAdapter.records.get(position).getVideoSrc()));
    }
}
