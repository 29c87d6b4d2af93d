package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import api.AppConfig;
import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;

class WishesProfileClickListener implements
		android.view.View.OnClickListener {
	private final int position;
	final NearWishesAdapter adpter;
	
	WishesProfileClickListener(NearWishesAdapter adpter, int position){
		this.adpter = adpter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		
		// Ids are compared as strings because currentUserId is a String. Your own wish opens
		// MyDataActivity with no extras; other wishes open OtherDataActivity with the publisher's
		// id.
		if(AppConfig.currentUserId.equals(new StringBuilder(String.valueOf(adpter.wishes.get(position).getPublishUser().getId())).toString()))
		{
			adpter.context.startActivity(new Intent(adpter.context, MyDataActivity.class));
		
		} else {
			Intent otRecentIntent = new Intent(adpter.context, OtherDataActivity.class);
			otRecentIntent.putExtra("id", adpter.wishes.get(position).getPublishUser().getId());
			adpter.context.startActivity(otRecentIntent);
		}
	}
}
