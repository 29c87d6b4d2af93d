/*
 * Opens a profile for a tapped search result. The current user's own id opens MyDataActivity. Any
 * other id opens OtherDataActivity with the id as the "id" extra, started for a result.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fenreto.xiyou.data.UserData;
import api.AppConfig;
import api.AppConfig.RequestCodes;

class UserItemClickListener implements AdapterView.OnItemClickListener{
	
	final SearchUsersActivity activity;
	
	UserItemClickListener(SearchUsersActivity activity){this.activity = activity;}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is offset by one, so list position 1 maps to users index 0.
		UserData data=activity.users.get(position-1);
    	long userID=data.getId();
    	
    	// The numeric id is turned into text because currentUserId is compared as a string.
    	if(AppConfig.currentUserId.equals(userID+"")){
    		activity.startActivity(new Intent(activity, MyDataActivity.class));
    	}else{
    		Intent intent=new Intent(activity, OtherDataActivity.class);
    		intent.putExtra("id", userID);
    		activity.startActivityForResult(intent, RequestCodes.OTHER_DATA);
    	}
	}
}
