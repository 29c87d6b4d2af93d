/*
 * Drives AvActivity from the audio/video SDK's broadcasts. When the video surface is ready, it
 * closes the init progress, fills in a host identifier if none is known, sets up the group chat
 * and the orientation listener, and then branches on whether the user created the room. The two
 * camera broadcasts store their error result and refresh the camera state.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 音视频SDK的界面事件：视频界面建立后进入聊天群（主播直接使用自己创建的群并开始录制，观众申请加群、上报进入并请求主播画面），
 * 摄像头开关/切换完成后刷新状态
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
            // 聊天列表按主播的 identifier 显示名字；主播资料返回前先用房间的 identifier
            if (activity.hostInfo.identifier == null) {
                activity.hostInfo.identifier = activity.selfIdentifier;
                activity.app.setMemberInfo(activity.hostInfo);
            }
            activity.initGroupChat();
            // groupJoined is set right after initGroupChat, before either the viewer or the
            // creator branch runs.
            activity.groupJoined = true;
            activity.startOrientationListener();
            if (!activity.userInfo.getIsCreater()) {
                activity.applyJoinGroup();
                activity.enterPlayRoom();
                activity.requestRemoteView(activity.selfIdentifier);
            } else {
                activity.setDefaultRecordParam();
            }
        } else if (action.equals("cn.fenreto.wishesbank.test.ACTION_ENABLE_CAMERA_COMPLETE")) {
            // A missing "av_error_result" extra reads as 0.
            activity.errorCode = intent.getIntExtra("av_error_result", 0);
            activity.updateCameraState();
        } else if (action.equals("cn.fenreto.wishesbank.test.ACTION_SWITCH_CAMERA_COMPLETE")) {
            activity.switchErrorCode = intent.getIntExtra("av_error_result", 0);
            // The switching flag is cleared before the refresh, so updateCameraState runs with the
            // switch already marked as over.
            activity.qavsdkControl.setIsInSwitchCamera(false);
            activity.updateCameraState();
        }
    }
}
