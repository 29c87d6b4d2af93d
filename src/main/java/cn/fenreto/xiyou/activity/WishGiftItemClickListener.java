/*
 * Handles a tap in one page of the gift picker, where each page is its own GridView. It records
 * the chosen gift on the activity and clears the highlight on every other page's grid. It then
 * highlights the tapped cell and clears the rest of this grid, so only one gift looks selected
 * across all pages.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.GiftData;

class WishGiftItemClickListener implements AdapterView.OnItemClickListener {
	final WishDetailActivity activity;

	private final GridView gridView;

	WishGiftItemClickListener(WishDetailActivity activity, GridView gridView) {
		this.activity = activity;
		this.gridView = gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// each gift page holds 8 gifts, the grid's tag is its page number
		activity.selectedGiftIndex = ((Integer) gridView.getTag()).intValue()
				* 8 + position;
		// e.g. tag 2 and position 3 give index 19 in the activity's full gift list.
		activity.selectedGift = (GiftData) activity.gifts.get(activity.selectedGiftIndex);
		for (int i = 0; i < activity.giftDialog.giftPager.getChildCount(); i++) {
			// The reference comparison skips the tapped grid, which the loop below handles.
			if (activity.giftDialog.giftPager.getChildAt(i).findViewById(R.id.gift_grid) != gridView) {
				GridView list = (GridView) activity.giftDialog.giftPager.getChildAt(i)
						.findViewById(R.id.gift_grid);
				for (int j = 0; j < list.getChildCount(); j++) {
					list.getChildAt(j).findViewById(R.id.chosen_icon_iv)
							.setVisibility(View.GONE);
					list.getChildAt(j)
							.findViewById(R.id.gift_item_rl)
							.setBackgroundColor(
									activity.getResources().getColor(
											R.color.transparent));
				}
			}
		}

		for (int j = 0; j < parent.getCount(); j++) {
			View itemView = parent.getChildAt(j);
			// The tapped cell is styled through the passed view, and the others through
			// getChildAt(j).
			if (position == j) {
				view.findViewById(R.id.chosen_icon_iv).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.gift_item_rl).setBackgroundResource(
						R.drawable.alpha_white_corners_bg);
			} else {
				itemView.findViewById(R.id.chosen_icon_iv).setVisibility(
						View.GONE);
				itemView.findViewById(R.id.gift_item_rl)
						.setBackgroundColor(
								activity.getResources().getColor(
										R.color.transparent));
			}

		}
	}

}
