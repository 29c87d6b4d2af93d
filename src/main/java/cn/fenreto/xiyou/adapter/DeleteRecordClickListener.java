package cn.fenreto.xiyou.adapter;

import android.view.View;

class DeleteRecordClickListener implements
		android.view.View.OnClickListener {
	final LiveRecordAdapter adpter;
	private final int position;
	
	DeleteRecordClickListener(LiveRecordAdapter adpter, int position){
		this.adpter = adpter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// File id and id are read at click time, so they reflect the list as it is then.
		adpter.showDeleteDialog(adpter.context, adpter.records.get(position).getFileID(), adpter.records.get(position).getId());
	}
}
