package cn.fenreto.xiyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.activity.UpdatesManageActivity;
import cn.fenreto.xiyou.data.WishesUpdateData;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.TimeFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One row per image/audio update of a wish: the image, its time, a play button when the update
 * has audio, and a delete button. Playing and deleting are done by UpdatesManageActivity.
 */
public class UpdatesAdapter extends BaseAdapter {
	/** 0 nothing playing, 1 playing, 2 paused; the activity keeps it current. */
	public int selected = 0;

	UpdatesManageActivity activity;
	ArrayList<WishesUpdateData> updates;
	/** Every row's play button, so the activity can put the others back to the play icon. */
	final ArrayList<ImageButton> playImages = new ArrayList<ImageButton>();
	private LayoutInflater inflater;

	public UpdatesAdapter(UpdatesManageActivity activity, ArrayList<WishesUpdateData> updates) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.updates = updates;
	}

	@Override
	public int getCount() {
		return updates.size();
	}

	@Override
	public Object getItem(int position) {
		return updates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UpdatesHolder holder;
		if (convertView == null) {
			holder = new UpdatesHolder();
			convertView = inflater.inflate(R.layout.updates_manage_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.um_item_img);
			holder.timeText = (TextView) convertView.findViewById(R.id.um_item_time_tv);
			holder.playButton = (ImageButton) convertView.findViewById(R.id.um_item_play_btn);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.um_item_delete_btn);
			playImages.add(holder.playButton);
			convertView.setTag(holder);
		} else {
			holder = (UpdatesHolder) convertView.getTag();
		}
		WishesUpdateData update = updates.get(position);
		ImageLoader.getInstance().displayImage(update.getImgSrc(), holder.image);
		holder.timeText.setText(TimeFormatter.format(update.getAddTime()));
		holder.playButton.setVisibility(StringUtil.isEmpty(update.getAudioSrc()) ? View.GONE : View.VISIBLE);
		holder.playButton.setOnClickListener(new UpdatesItemClickListener(this, position));
		holder.deleteButton.setOnClickListener(new UpdatesItemClickListener(this, position));
		return convertView;
	}

	class UpdatesHolder {
		ImageView image;
		TextView timeText;
		ImageButton playButton;
		ImageButton deleteButton;
	}
}
