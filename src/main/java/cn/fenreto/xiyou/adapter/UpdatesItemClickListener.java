package cn.fenreto.xiyou.adapter;

import android.view.View;
import android.widget.ImageButton;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.WishesUpdateData;

/**
 * Play and delete buttons of an update row. Play asks the activity to pause while playing, to
 * resume while paused, and else to play this row's audio.
 */
class UpdatesItemClickListener implements View.OnClickListener {
	private final UpdatesAdapter adapter;
	private final int position;

	UpdatesItemClickListener(UpdatesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		WishesUpdateData update = adapter.updates.get(position);
		if (v.getId() == R.id.um_item_delete_btn) {
			adapter.activity.deleteUpdate(update.getId(), update.getWishID());
			return;
		}
		// 0 play, 1 pause, 2 resume, as UpdatesManageActivity reads them
		int action = adapter.selected == 1 ? 1 : adapter.selected == 2 ? 2 : 0;
		adapter.activity.handlePlayAction(action, adapter.playImages, (ImageButton) v, position,
				update.getAudioSrc());
	}
}
