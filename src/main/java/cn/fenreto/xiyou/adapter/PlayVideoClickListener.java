package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.PlayVideoActivity;

/**
 * Starts PlayVideoActivity with the record's video source as the "videoUrl" extra, read from the
 * list at click time.
 */
class PlayVideoClickListener implements
		android.view.View.OnClickListener {
	final LiveRecordAdapter adpter;
	private final int position;
	
	PlayVideoClickListener(LiveRecordAdapter adpter, int position){
		this.adpter = adpter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adpter.context.startActivity(new Intent(adpter.context, PlayVideoActivity.class)
		.putExtra("videoUrl", adpter.records.get(position).getVideoSrc()));
	}
}
