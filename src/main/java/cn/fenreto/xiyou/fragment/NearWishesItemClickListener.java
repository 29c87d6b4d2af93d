package cn.fenreto.xiyou.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.fenreto.xiyou.data.WishesData;

class NearWishesItemClickListener implements AdapterView.OnItemClickListener {

	final NearWishesFragment fragment;

	NearWishesItemClickListener(NearWishesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are one ahead of wishes indices, so position 1 reads wishes.get(0).
		WishesData wish = fragment.wishes.get(position - 1);
		// The publisher id and wish id are stored on the fragment before fetchWishDetail runs.
		fragment.publisherUserId = wish.getPublishUser().getId() + "";
		fragment.wishId = wish.getId();
		fragment.fetchWishDetail(wish, fragment.publisherUserId);
	}

}
