/*
 * Opens a profile screen when a row in the live room's member list is tapped: the current user
 * gets MyDataActivity, and anyone else gets OtherDataActivity with their id.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import api.AppConfig;

class AvMemberClickListener implements AdapterView.OnItemClickListener {
    final AvActivity activity;

    AvMemberClickListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes displayedMembers directly, so the list adapter must show that list in
        // the same order.
        String identify = activity.displayedMembers.get(position).identifier;
        if (!identify.equals(AppConfig.currentUserId)) {
            // The identifier is parsed to a long for the "id" extra; a non-numeric identifier
            // throws NumberFormatException here.
            activity.startActivity(new Intent(activity, OtherDataActivity.class).putExtra("id", Long.parseLong(identify)));
        } else {
            activity.startActivity(new Intent(activity, MyDataActivity.class));
        }
    }
}
