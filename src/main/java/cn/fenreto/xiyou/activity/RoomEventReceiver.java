/*
 * Drives live-room setup for the creator of a wish through broadcasts. A room-number broadcast
 * starts the room, and a room-created broadcast with error 0 creates the chat group. The group-id
 * broadcast from CreateGroupCallback then pushes the room info with uploadedAudioPath. When the
 * current user is not the creator, every action is ignored.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class RoomEventReceiver extends BroadcastReceiver {
  final PublishedWishActivity activity;

  RoomEventReceiver(PublishedWishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The creator check comes before reading the action, so non-creators skip every branch.
    if (activity.currentUser.getIsCreater()) {
	  String action = intent.getAction();
	  if (action.equals("cn.fenreto.wishesbank.test.ACTION_CREATE_ROOM_NUM_COMPLETE")) {
        activity.startLiveRoom(activity.pendingCommentCount);
	  } else if (action
		  .equals("cn.fenreto.wishesbank.test.ACTION_ROOM_CREATE_COMPLETE")) {
        Log.d(activity.tag, "create room complete");
        // Removes any pending message 1, so the create-room and close-room flags are not cleared
        // after creation has reported back.
        activity.handler.removeMessages(1);
        // The error code is kept on the activity. A missing extra defaults to 0 and is treated as
        // success; for example, 0 creates the group, while 1003 only logs a failure.
        activity.liveRoomCount = intent.getIntExtra("av_error_result", 0);
        if (activity.liveRoomCount == 0) {
          activity.createChatGroup();
        } else {
          Log.e(activity.tag, "创建直播失败");
        }
	  } else if (action
		  .equals("cn.fenreto.wishesbank.test.ACTION_CREATE_GROUP_ID_COMPLETE")) {
        // Runs only after CreateGroupCallback has stored groupId.
        activity.updateLiveRoomInfo(activity.uploadedAudioPath);
	  } else if (action
		  .equals("cn.fenreto.wishesbank.test.ACTION_CLOSE_ROOM_COMPLETE")) {
        // 关闭房间完成时不做处理
	  }
    }
  }
}
