/*
 * Drives live preparation through three broadcast steps: a room number starts the live session, a
 * finished room leads to group creation, and a created group submits the live style. Every event
 * is ignored unless the current user is marked as creator.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 直播准备的房间事件：拿到房间号后进入房间，房间建好后建聊天群，群建好后开放个人秀场
 */
class RoomBroadcastReceiver extends BroadcastReceiver {
	final LivePrepareActivity activity;

	RoomBroadcastReceiver(LivePrepareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 只有主播处理这些广播
		if (!activity.userInfo.getIsCreater()) {
			return;
		}
		String action = intent.getAction();
		if (action.equals("cn.fenreto.wishesbank.test.ACTION_CREATE_ROOM_NUM_COMPLETE")) {
			LivePrepareActivity.callStartLive(activity, activity.roomType);
		} else if (action.equals("cn.fenreto.wishesbank.test.ACTION_ROOM_CREATE_COMPLETE")) {
			Log.d(activity.tag, "create room complete");
			// The pending room-check message is cancelled as soon as the room result arrives,
			// whether or not the room was created.
			activity.handler.removeMessages(LivePrepareActivity.MSG_ROOM_CHECK);
			// An av_error_result of 0, or a missing extra, counts as success.
			if (intent.getIntExtra("av_error_result", 0) == 0) {
				activity.createGroup2();
			} else {
				Log.e(activity.tag, "创建直播失败");
			}
		} else if (action.equals("cn.fenreto.wishesbank.test.ACTION_CREATE_GROUP_ID_COMPLETE")) {
			activity.submitLiveStyle("");
		}
	}
}
