/*
 * Receives the result of creating the chat group for a live session being prepared. On success it
 * stores the group id on the activity and broadcasts the group-complete action that the room
 * receiver turns into the next step; on failure it logs the code and description and shows them.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMValueCallBack;

/**
 * 直播准备页建群的结果：记下群号后广播 ACTION_CREATE_GROUP_ID_COMPLETE（同 CreateGroupCallback，用于 LivePrepareActivity）
 */
class LiveGroupCallback implements TIMValueCallBack<String> {
  final LivePrepareActivity activity;

  LiveGroupCallback(LivePrepareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(int code, String desc) {
    Log.e(activity.tag, "create group failed: " + code + " :" + desc);
    Toast.makeText(activity, "创建群失败:" + code + ":" + desc,
	    Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(String groupId) {
    Log.d(activity.tag, "create group succ: " + groupId);
    // Stored before the broadcast goes out, so anything reacting to the action already finds the
    // id on the activity.
    activity.groupId = groupId;
    activity.sendBroadcast(new Intent(
		"cn.fenreto.wishesbank.test.ACTION_CREATE_GROUP_ID_COMPLETE"));
  }
}
