/*
 * Opens a profile for the tapped row in NearPeopleFragment. If the row is the current user it
 * opens the user's own data screen; otherwise it opens the other-user screen with the id as an
 * extra.
 */
package cn.fenreto.xiyou.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;
import cn.fenreto.xiyou.data.UserData;

import api.AppConfig;

class NearPeopleItemClickListener implements AdapterView.OnItemClickListener {

	final NearPeopleFragment fragment;

	NearPeopleItemClickListener(NearPeopleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of fragment.users, so position 1 reads users index 0.
		UserData user = fragment.users.get(position - 1);
		long clickedId = user.getId();
		if (AppConfig.currentUserId.equals("" + clickedId)) {
			fragment.startActivity(new Intent(fragment.getActivity(), MyDataActivity.class));
		} else {
			Intent intent = new Intent(fragment.getActivity(), OtherDataActivity.class);
			intent.putExtra("id", clickedId);
			fragment.startActivity(intent);
		}
	}

}
