/*
 * Lists recorded live videos, giving each row a play button and a delete button. Play starts
 * PlayVideoActivity through PlayVideoClickListener. Delete goes through DeleteRecordClickListener
 * to showDeleteDialog, which keeps the dialog in confirmDialog. DeleteConfirmDialogListener later
 * dismisses that dialog and calls the activity's deleteRecord. The context, records and
 * confirmDialog fields are package-private so those listeners can read them.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.LiveRecordData;
import cn.fenreto.xiyou.util.ActivityStackManager;

import java.util.ArrayList;

public class LiveRecordAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	Context context;
	
	ArrayList<LiveRecordData> records;
	
	/**
	 * Holds only the most recently opened dialog; a new showDeleteDialog call replaces it.
	 */
	WarningAlertDialog confirmDialog;
	
	public LiveRecordAdapter(Context context, ArrayList<LiveRecordData> records) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		this.records = records;
	}

	@Override
	public int getCount() {
		
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row ID.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
				LiveRecordViewHolder lrvh;
				if (convertView == null) {
					if (inflater == null) {
						inflater = LayoutInflater.from(context);
					}
					lrvh = new LiveRecordViewHolder();
					
					// Rows show only the two buttons; no record text is bound here.
					convertView = inflater.inflate(R.layout.activity_manage_video_records_item, null);
					
					lrvh.playButton = (ImageButton) convertView.findViewById(R.id.play_video);
					lrvh.deleteButton = (ImageButton) convertView.findViewById(R.id.delete_video);

					convertView.setTag(lrvh);
				} else {
					lrvh = (LiveRecordViewHolder) convertView.getTag();
				}
				

				//点击播放视频
				lrvh.playButton.setOnClickListener(new PlayVideoClickListener(this, position));
				
				//点击删除
				lrvh.deleteButton.setOnClickListener(new DeleteRecordClickListener(this, position));
				
				return convertView;
	}
	
	/**
	 * 删除确认
	 */
	final void showDeleteDialog(final Context context, final String fileID, final String id) {

		// The dialog is attached to the top activity from ActivityStackManager. The context
		// argument is separate: it goes to the confirm listener, which casts it to
		// ManageVideoRecordsActivity.
		confirmDialog = new WarningAlertDialog(ActivityStackManager
				.getInstance().getTopActivity(),
				R.style.BaseDialogTheme1, new DeleteConfirmDialogListener(this, context, fileID, id));
		
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
		confirmDialog.tipText.setText("真的要删除该历史记录吗？");
		confirmDialog.confirmText.setText("确定");
		confirmDialog.cancelText.setText("取消");
	}
	
	
	
	/**
	 * Caches the play and delete buttons of one inflated row.
	 */
	class LiveRecordViewHolder {
			
			ImageButton playButton;
			
			ImageButton deleteButton;
	}

}
