/*
 * Wraps the audio/video context for live rooms. startContext logs into IM and creates the context,
 * enterRoom and exitRoom move in and out of a room, and the camera toggles flip local flags.
 * Results go out as broadcasts, most of them with an av_error_result extra, so screens register
 * receivers rather than relying on return values. Most calls that use the context first check that
 * it exists, and then return ERROR_NO_CONTEXT, broadcast it, or return quietly. The expected order
 * is startContext, wait for its broadcast, enterRoom, then exitRoom and stopContext.
 */
package cn.fenreto.xiyou.tencent.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.data.MemberInfo;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVContext;

import java.util.ArrayList;

/**
 * 音视频SDK的封装：启动/停止上下文、进出房间、摄像头开关和切换。
 * 结果以广播通知界面（MainActivity、LivePrepareActivity、NearWishesFragment、AvActivity），
 * 广播里的 av_error_result 为 0 表示成功。
 */
public class QavsdkControl {

    public static final String ACTION_START_CONTEXT_COMPLETE = "cn.fenreto.wishesbank.test.ACTION_START_CONTEXT_COMPLETE";
    public static final String ACTION_CLOSE_CONTEXT_COMPLETE = "cn.fenreto.wishesbank.test.ACTION_CLOSE_CONTEXT_COMPLETE";
    public static final String ACTION_ROOM_CREATE_COMPLETE = "cn.fenreto.wishesbank.test.ACTION_ROOM_CREATE_COMPLETE";
    public static final String ACTION_CLOSE_ROOM_COMPLETE = "cn.fenreto.wishesbank.test.ACTION_CLOSE_ROOM_COMPLETE";
    public static final String ACTION_SURFACE_CREATED = "cn.fenreto.wishesbank.test.ACTION_SURFACE_CREATED";
    public static final String ACTION_ENABLE_CAMERA_COMPLETE = "cn.fenreto.wishesbank.test.ACTION_ENABLE_CAMERA_COMPLETE";
    public static final String ACTION_SWITCH_CAMERA_COMPLETE = "cn.fenreto.wishesbank.test.ACTION_SWITCH_CAMERA_COMPLETE";
    public static final String EXTRA_AV_ERROR_RESULT = "av_error_result";
    public static final String EXTRA_IS_ENABLE = "isEnable";
    public static final String EXTRA_IS_FRONT = "isFront";

    /** 未启动上下文时调用的错误码 */
    public static final int ERROR_NO_CONTEXT = 1;

    private final Context context;
    /**
     * Null means there is no context. It is set at the start of startContext and cleared on login
     * failure and in stopContext.
     */
    private AVContext avContext;
    /**
     * Members of the current room. It is cleared on entering and on leaving a room, and
     * getMemberList returns this same list object.
     */
    private ArrayList<MemberInfo> memberList = new ArrayList<MemberInfo>();
    private boolean isEnableCamera = false;
    private boolean isFrontCamera = true;
    private boolean isInOnOffCamera = false;
    private boolean isInSwitchCamera = false;
    /**
     * The number of member video windows requested, which is also the slot index for the next
     * small window. It returns to 0 on entering or leaving a room and in onDestroy.
     */
    private int requestCount = 0;
    private int netType = 0;
    private int rotation = 0;

    public QavsdkControl(Context context) {
        this.context = context;
    }

    /**
     * 用TLS签名登录IM并启动音视频上下文，完成后发送 ACTION_START_CONTEXT_COMPLETE
     */
    public int startContext(String identifier, String userSig) {
        // A null or empty identifier returns 1 (ERROR_NO_CONTEXT) without any broadcast, so
        // callers must check the return value as well as wait for a broadcast.
        if (identifier == null || identifier.length() == 0) {
            return ERROR_NO_CONTEXT;
        }
        // The context is created before login finishes, so hasAVContext is already true while
        // login is pending. A failed login sets it back to null.
        avContext = new AVContext(identifier);
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                avContext = null;
                // Receivers get the IM login error code as av_error_result; success sends 0
                // instead.
                context.sendBroadcast(new Intent(ACTION_START_CONTEXT_COMPLETE).putExtra(EXTRA_AV_ERROR_RESULT, code));
            }

            @Override
            public void onSuccess() {
                context.sendBroadcast(new Intent(ACTION_START_CONTEXT_COMPLETE).putExtra(EXTRA_AV_ERROR_RESULT, 0));
            }
        });
        // Returning 0 means login was started, not that it succeeded; the outcome arrives later by
        // broadcast.
        return 0;
    }

    public void stopContext() {
        if (avContext == null) {
            return;
        }
        // Leaving the open room first sends ACTION_CLOSE_ROOM_COMPLETE before the context-closed
        // broadcast below.
        if (avContext.getRoom() != null) {
            exitRoom();
        }
        // Clearing the context before the broadcast means receivers of
        // ACTION_CLOSE_CONTEXT_COMPLETE already see hasAVContext() as false.
        avContext = null;
        TIMManager.getInstance().logout();
        context.sendBroadcast(new Intent(ACTION_CLOSE_CONTEXT_COMPLETE).putExtra(EXTRA_AV_ERROR_RESULT, 0));
    }

    public boolean hasAVContext() {
        return avContext != null;
    }

    public AVContext getAVContext() {
        return avContext;
    }

    public void setIsInStopContext(boolean isInStopContext) {
    }

    /**
     * 进入房间（主播 "host"，观众 "audience"），完成后发送 ACTION_ROOM_CREATE_COMPLETE
     */
    public void enterRoom(int roomNum, String role) {
        if (avContext == null) {
            // The method returns void, so a missing context is reported by broadcasting code 1
            // rather than by a return value.
            context.sendBroadcast(new Intent(ACTION_ROOM_CREATE_COMPLETE).putExtra(EXTRA_AV_ERROR_RESULT, ERROR_NO_CONTEXT));
            return;
        }
        // Each room starts with an empty member list and no requested windows.
        memberList.clear();
        requestCount = 0;
        avContext.enterRoom(roomNum);
        // Success is broadcast as soon as avContext.enterRoom returns.
        context.sendBroadcast(new Intent(ACTION_ROOM_CREATE_COMPLETE).putExtra(EXTRA_AV_ERROR_RESULT, 0));
    }

    /**
     * 退出房间，完成后发送 ACTION_CLOSE_ROOM_COMPLETE
     */
    public void exitRoom() {
        if (avContext == null) {
            return;
        }
        avContext.exitRoom();
        memberList.clear();
        // Leaving a room turns the camera flag off, so the next toggleEnableCamera call turns it
        // on. isFrontCamera is kept.
        isEnableCamera = false;
        requestCount = 0;
        context.sendBroadcast(new Intent(ACTION_CLOSE_ROOM_COMPLETE).putExtra(EXTRA_AV_ERROR_RESULT, 0));
    }

    public void setCreateRoomStatus(boolean isInCreateRoom) {
    }

    public void setCloseRoomStatus(boolean isInCloseRoom) {
    }

    public ArrayList<MemberInfo> getMemberList() {
        return memberList;
    }

    /**
     * 视频界面建立后发送 ACTION_SURFACE_CREATED
     */
    public void onCreate(Context app, View contentView) {
        // Receivers of ACTION_SURFACE_CREATED get no av_error_result extra.
        context.sendBroadcast(new Intent(ACTION_SURFACE_CREATED));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Only the window count is reset; the member list and camera flags are left as they are.
        requestCount = 0;
    }

    /**
     * 打开/关闭摄像头，完成后发送 ACTION_ENABLE_CAMERA_COMPLETE
     */
    public int toggleEnableCamera() {
        if (avContext == null) {
            return ERROR_NO_CONTEXT;
        }
        // The flag flips before the broadcast, so EXTRA_IS_ENABLE carries the new state. Starting
        // from false, the first call broadcasts true.
        isEnableCamera = !isEnableCamera;
        context.sendBroadcast(new Intent(ACTION_ENABLE_CAMERA_COMPLETE)
                .putExtra(EXTRA_AV_ERROR_RESULT, 0).putExtra(EXTRA_IS_ENABLE, isEnableCamera));
        return 0;
    }

    /**
     * 切换前后摄像头，完成后发送 ACTION_SWITCH_CAMERA_COMPLETE
     */
    public int toggleSwitchCamera() {
        if (avContext == null) {
            return ERROR_NO_CONTEXT;
        }
        // Starting from the front camera (true), the first call broadcasts isFront false and the
        // second broadcasts true.
        isFrontCamera = !isFrontCamera;
        context.sendBroadcast(new Intent(ACTION_SWITCH_CAMERA_COMPLETE)
                .putExtra(EXTRA_AV_ERROR_RESULT, 0).putExtra(EXTRA_IS_FRONT, isFrontCamera));
        return 0;
    }

    public boolean getIsEnableCamera() {
        return isEnableCamera;
    }

    public boolean getIsFrontCamera() {
        return isFrontCamera;
    }

    public boolean getIsInOnOffCamera() {
        return isInOnOffCamera;
    }

    public boolean getIsInSwitchCamera() {
        return isInSwitchCamera;
    }

    public void setIsInSwitchCamera(boolean isInSwitchCamera) {
        this.isInSwitchCamera = isInSwitchCamera;
    }

    public void setViewMirror(boolean viewMirror) {
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    /**
     * 已请求的成员小窗口数，即下一个小窗口的位置
     */
    public int getSmallVideoView() {
        // For example, after setRequestCount(2) this returns 2, so the next window goes into slot
        // 2.
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void closeMemberView(String identifier) {
        // The count only decreases while it is positive: from 1 it goes to 0, and further calls at
        // 0 leave it at 0.
        if (requestCount > 0) {
            requestCount--;
        }
    }

    /**
     * 房间内音视频质量提示，格式 "名称:值" 以空格分隔；不在房间时为空
     */
    public String getQualityTips() {
        // Outside a room this returns an empty string, never null, so callers can test for
        // emptiness.
        if (avContext == null || avContext.getRoom() == null) {
            return "";
        }
        // For example, room 1234 with the camera on, rotation 90 and netType 1 gives "roomId:1234
        // camera:1 rotation:90 netType:1". rotation and netType are whatever was last set, 0 by
        // default.
        return "roomId:" + avContext.getRoom().getRoomId() + " camera:" + (isEnableCamera ? 1 : 0)
                + " rotation:" + rotation + " netType:" + netType;
    }
}
