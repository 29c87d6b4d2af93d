/*
 * Handler callback for LivePrepareActivity's room messages. On MSG_ROOM_CHECK it resets the
 * create-room and close-room flags on qavsdkControl. On message 2 it updates the login time and
 * starts AvActivity for a result, passing the room, user, wish and group ids. It then closes every
 * PublishedWishActivity, removes this activity from the stack manager and finishes it.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.LocationUtil;

class LivePrepareMessageCallback implements Handler.Callback {
    final LivePrepareActivity activity;

    LivePrepareMessageCallback(LivePrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LivePrepareActivity.MSG_ROOM_CHECK:     // 创建房间失败
                // qavsdkControl can be null here, and the flags are reset only when it exists.
                if (activity.qavsdkControl != null) {
                    activity.qavsdkControl.setCreateRoomStatus(false);
                    activity.qavsdkControl.setCloseRoomStatus(false);
                }
                break;
            case 2:     // 创建房间成功
                LocationUtil.updateLoginTime();
                activity.startActivityForResult(new Intent(activity, AvActivity.class)
                        .putExtra("roomnum", activity.roomType)
                        .putExtra("selfIdentifier", AppConfig.currentUserId)
                        .putExtra("wishID", activity.wishId)
                        .putExtra("groupid", activity.groupId), 0);
                // AvActivity is started before this activity and the published-wish screens are
                // finished, so they are already closed when the user leaves the live screen.
                ActivityStackManager.getInstance().finishActivitiesOf(PublishedWishActivity.class);
                ActivityStackManager.getInstance().removeActivity(activity);
                activity.finish();
            default:
                break;
        }
        // Returning false tells Android's Handler to also run its own handleMessage for every
        // message, including the ones handled here.
        return false;
    }
}
