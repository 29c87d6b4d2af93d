/*
 * Opens WishDetailActivity for a tapped wish, passing the publishing user's id and the wish id as
 * "userId" and "wishId".
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryWishItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryWishesActivity activity;

    HistoryWishItemClickListener(HistoryWishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, WishDetailActivity.class);
        // The list position is one ahead of the wishes index: position 1 reads wishes.get(0), so
        // the first data row sits at position 1.
        intent.putExtra("userId", activity.wishes.get(position - 1).getPublishUser().getId());
        intent.putExtra("wishId", activity.wishes.get(position - 1).getId());
        activity.startActivity(intent);
    }
}
