/*
 * On click, opens the adapter's delete confirmation for the record at a fixed position.
 */
package cn.fenreto.xiyou.adapter;

import android.view.View;

class DeleteRecordClickListener implements
		android.view.View.OnClickListener {
	final LiveRecordAdapter adapter;
	private final int position;
	
	DeleteRecordClickListener(LiveRecordAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The record is looked up at click time, so the position must still be within records
		// then.
		adapter.showDeleteDialog(adapter.context, adapter.records.get(position).getFileID(), adapter.records.get(position).getId());
	}
}
