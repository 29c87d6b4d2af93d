/*
 * Handles a tap on one gift in the paged gift grid of AvActivity's gift dialog. It turns the
 * grid's page tag and the tapped position into an index into activity.giftList, then stores that
 * index and the gift as the selection. It then clears the chosen mark and highlight on the items
 * of every other page's grid. Within this grid it marks only the tapped item, so a single gift
 * looks selected across all pages.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.GiftData;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final AvActivity activity;
    private final GridView gridView;

    GiftItemClickListener(AvActivity avActivity, GridView grid) {
        activity = avActivity;
        gridView = grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each grid page holds 8 gifts; the grid's tag is its page number
        int pageNumber = (Integer) gridView.getTag();
        // For example, the third item (position 2) on page 1 gives index 1 * 8 + 2 = 10.
        activity.selectedGiftIndex = pageNumber * 8 + position;
        activity.selectedGift = (GiftData) activity.giftList.get(activity.selectedGiftIndex);
        // Walks each page view in the pager and resets every grid that is not the tapped one.
        for (int i = 0; i < activity.giftDialog.giftPager.getChildCount(); i++) {
            if (activity.giftDialog.giftPager.getChildAt(i).findViewById(R.id.gift_grid) != gridView) {
                GridView gridview = (GridView) activity.giftDialog.giftPager.getChildAt(i).findViewById(R.id.gift_grid);

                for (int j = 0; j < gridview.getChildCount(); j++) {
                    gridview.getChildAt(j).findViewById(R.id.chosen_icon_iv).setVisibility(View.GONE);
                    gridview.getChildAt(j).findViewById(R.id.gift_item_rl).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                }
            }
        }

        // In the tapped grid, the tapped view gets the check icon and the rounded translucent
        // background; every other child goes back to a transparent background.
        for (int i = 0; i < parent.getCount(); i++) {
            View v = parent.getChildAt(i);
            if (position == i) {
                view.findViewById(R.id.chosen_icon_iv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.gift_item_rl).setBackgroundResource(R.drawable.alpha_white_corners_bg);
            } else {
                v.findViewById(R.id.chosen_icon_iv).setVisibility(View.GONE);
                v.findViewById(R.id.gift_item_rl).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }
        }
    }
}
