/*
 * Opens a profile when a row in the defenders list is tapped. The current user's own row starts
 * MyDataActivity; any other user starts OtherDataActivity with the id, for the REQUEST_OTHER_DATA
 * result.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import api.AppConfig;
import api.AppConfig.RequestCodes;
import cn.fenreto.xiyou.data.UserData;

class DefendersItemClickListener implements AdapterView.OnItemClickListener
{

	final DefendersActivity activity;

	DefendersItemClickListener(DefendersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// The code counts one row before the data, so tapped position 1 is defenders entry 0.
		UserData userData = (UserData) activity.defenders.get(position - 1);
		long uid = userData.getId();
		//跳转个人信息界面
		if (AppConfig.currentUserId.equals(uid+""))
		{
			activity.startActivity(new Intent(activity,
					MyDataActivity.class));
		} else
		{
			Intent intent = new Intent(activity, OtherDataActivity.class);
			intent.putExtra("id", uid);
			activity.startActivityForResult(intent, RequestCodes.REQUEST_OTHER_DATA);
		}
	}
}
