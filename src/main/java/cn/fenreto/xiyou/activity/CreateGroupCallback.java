/*
 * Receives the result of creating a chat group for PublishedWishActivity. On success the group id
 * is saved on the activity and ACTION_CREATE_GROUP_ID_COMPLETE is broadcast, the action
 * RoomEventReceiver answers with updateLiveRoomInfo. On error the code and description are logged
 * and shown in a toast.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMValueCallBack;

class CreateGroupCallback implements TIMValueCallBack {
  final PublishedWishActivity activity;

  CreateGroupCallback(PublishedWishActivity activity) {
    this.activity = activity;
  }

  public void onGroupCreated(String groupId) {
    Log.d(activity.tag, "create group succ: " + groupId);

    // Stored before the broadcast so groupId is already set when the broadcast is handled. The
    // handler's case 2 later sends it as the "groupid" extra.
    activity.groupId = groupId;
    activity
	.sendBroadcast(new Intent(
		"cn.fenreto.wishesbank.test.ACTION_CREATE_GROUP_ID_COMPLETE"));
  }

  @Override
  public void onError(int code, String desc) {
    Log.e(activity.tag, "create group failed: " + code + " :" + desc);
    Toast.makeText(activity, "创建群失败:" + code + ":" + desc,
	    Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(Object result) {
    // The callback type is raw, so the result arrives as Object and is cast to the group id
    // string.
    onGroupCreated((String) result);
  }
}
