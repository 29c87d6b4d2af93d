/*
 * Moves one image URL inside EditDataActivity.imageUrls when a DragGridView item is dragged from
 * one slot to another. The entries in between shift by one place, and then the adapter redraws.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.wishesbank.view.DragGridView;

import java.util.Collections;

/**
 * 处理图片的拖动
 *
 */
class ImageDragListener implements DragGridView.OnItemMoveListener
{

	final EditDataActivity activity;

	ImageDragListener(EditDataActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemMove(int from, int to)
	{
		int lower;
		// If either index is outside the list, nothing changes.
		if (from < activity.imageUrls.size() && from >= 0 && to >= 0
				&& to < activity.imageUrls.size())
		{
			String moved = activity.imageUrls.get(from);
			// Moving forward swaps step by step, e.g. [A,B,C,D] from 1 to 3 becomes [A,C,D,B].
			if (from < to)
			{
				int start = from;
				for (int end = to,index=start; index < end; index++)
					Collections.swap(activity.imageUrls, index, index + 1);

			} else
			{
				// Moving backward swaps downward, e.g. [A,B,C,D] from 3 to 1 becomes [A,D,B,C];
				// when from equals to, nothing swaps.
				if (from > to)
				{
					int index = from;
					for (lower = to; index > lower; index--)
						Collections.swap(activity.imageUrls, index, index - 1);

				}
			}
			//更新位置并刷新界面
			activity.imageUrls.set(to, moved);
			activity.photoAdapter.notifyDataSetChanged();
		}
	}
}
