package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 音视频SDK的界面事件：视频界面建立后进入聊天群（主播直接使用自己创建的群，观众申请加群、上报进入并请求主播画面），
 * 摄像头开关/切换完成后刷新状态，成员视频信息和关闭成员视频
 */
class VideoActionReceiver extends BroadcastReceiver {
    final AvActivity activity;

    VideoActionReceiver(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("AvActivity", "WL_DEBUG onReceive action = " + action);
        if (action.equals("cn.fenreto.wishesbank.test.ACTION_SURFACE_CREATED")) {
            activity.dismissInitProgress();
            activity.initGroupChat();
            if (!activity.userInfo.getIsCreater()) {
                activity.applyJoinGroup();
            }
            activity.groupJoined = true;
            activity.startOrientationListener();
            if (!activity.wakeLock.isHeld()) {
                activity.wakeLock.acquire();
            }
            if (!activity.userInfo.getIsCreater()) {
                activity.enterPlayRoom();
                activity.requestRemoteView(activity.selfIdentifier);
            }
        } else if (action.equals("cn.fenreto.wishesbank.test.ACTION_ENABLE_CAMERA_COMPLETE")) {
            activity.errorCode = intent.getIntExtra("av_error_result", 0);
            activity.updateCameraState();
        } else if (action.equals("cn.fenreto.wishesbank.test.ACTION_SWITCH_CAMERA_COMPLETE")) {
            activity.switchErrorCode = intent.getIntExtra("av_error_result", 0);
            activity.qavsdkControl.setIsInSwitchCamera(false);
            activity.updateCameraState();
        } else if (action.equals("cn.fenreto.wishesbank.test.ACTION_SHOW_VIDEO_MEMBER_INFO")) {
            activity.showVideoMemberInfo(intent.getStringExtra("identifier"));
        } else if (action.equals("cn.fenreto.wishesbank.test.ACTION_CLOSE_MEMBER_VIDEOCHAT")) {
            activity.closeMemberVideo(intent.getStringExtra("identifier"));
        }
    }
}
