/*
 * Dispatches handler messages for PublishedWishActivity. what 1 clears the live control's
 * create-room and close-room flags, if a live control exists. what 2 refreshes the login time,
 * opens AvActivity for a result, then drops the activity from the stack and finishes it.
 * EnterRoomResultHandler posts what 2, and RoomEventReceiver removes pending what 1, both on
 * activity.handler.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.LocationUtil;

class PublishedWishHandlerCallback implements Handler.Callback {
  final PublishedWishActivity activity;

  PublishedWishHandlerCallback(PublishedWishActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {

    switch (msg.what) {
	case 1:
	  if (activity.liveControl != null) {
		activity.liveControl.setCreateRoomStatus(false);
		activity.liveControl.setCloseRoomStatus(false);
	  }
	  break;
	case 2:
	  LocationUtil.updateLoginTime();
	  // roomnum takes pendingCommentCount as it stands, and groupid takes the id stored by
	  // CreateGroupCallback.
	  activity.startActivityForResult(new Intent(activity,
		  AvActivity.class).putExtra("roomnum", activity
		  .pendingCommentCount)
		  .putExtra("selfIdentifier",
			  AppConfig.currentUserId)
		  .putExtra("wishID", activity.wishId)
		  .putExtra("groupid", activity.groupId), 0);
	  // Removed from the stack manager before finish(), so the manager no longer lists this
	  // activity.
	  ActivityStackManager.getInstance().removeActivity(activity);
	  activity.finish();
	  break;
	default:
	  break;
    }
    // Returning false lets the Handler also run its own handleMessage for every message.
    return false;
  }
}
