/*
 * Opens WishDetailActivity for a tapped wish, passing the publishing user's id and the wish id as
 * extras.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WishItemClickListener implements AdapterView.OnItemClickListener {
    final SuccessfulCasesActivity activity;

    WishItemClickListener(SuccessfulCasesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent it = new Intent(activity, WishDetailActivity.class);
        // The adapter position is one ahead of the wishes list, so position 1 maps to
        // wishes.get(0).
        it.putExtra("userId", activity.wishes.get(position - 1).getPublishUser().getId());
        it.putExtra("wishId", activity.wishes.get(position - 1).getId());
        activity.startActivity(it);
    }
}
