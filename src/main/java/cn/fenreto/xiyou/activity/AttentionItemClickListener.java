/*
 * Opens WishDetailActivity for the tapped row of AttentionWishesUpdatesActivity's wishes list. It
 * passes the publisher's id and the wish id as extras, and waits for a result under
 * CodeTableA.wishDetailCode.
 */
package cn.fenreto.xiyou.activity;

import api.CodeTableA;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    final AttentionWishesUpdatesActivity activity;

    AttentionItemClickListener(AttentionWishesUpdatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, WishDetailActivity.class);
        // The list position is shifted down by one before indexing wishes, so the row at position
        // 1 reads wishes.get(0).
        intent.putExtra("userId", activity.wishes.get(position - 1).getWish().getPublishUser().getId());
        intent.putExtra("wishId", activity.wishes.get(position - 1).getWish().getId());
        activity.startActivityForResult(intent, CodeTableA.wishDetailCode);
    }
}
