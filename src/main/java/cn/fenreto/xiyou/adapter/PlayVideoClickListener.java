/*
 * On click, starts PlayVideoActivity for the record at a fixed position. The record's video source
 * goes in the "videoUrl" extra.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.PlayVideoActivity;

class PlayVideoClickListener implements
		android.view.View.OnClickListener {
	final LiveRecordAdapter adapter;
	private final int position;
	
	PlayVideoClickListener(LiveRecordAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The intent carries no FLAG_ACTIVITY_NEW_TASK, so adapter.context needs to be an
		// Activity. The record is read at click time.
		adapter.context.startActivity(new Intent(adapter.context, PlayVideoActivity.class)
		.putExtra("videoUrl", adapter.records.get(position).getVideoSrc()));
	}
}
