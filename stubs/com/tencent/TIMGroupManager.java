// Stand-in for the IM cloud SDK's group calls, written from LivePrepareActivity, PublishedWishActivity
// and AvActivity. Every call answers success on the main Looper; deleting a group sends a system
// notice (in the system conversation) that reaches this process's listeners.
package com.tencent;

import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private long nextGroup = System.currentTimeMillis();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Answers the new group's id, a decimal number (the room's callers parse it as a long). */
    public void createGroup(String type, List<String> members, String name, final TIMValueCallBack<String> callback) {
        final String groupId;
        synchronized (this) {
            groupId = String.valueOf(nextGroup++);
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(groupId);
            }
        });
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        succeed(callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        succeed(callback);
    }

    public void deleteGroup(String groupId, TIMCallBack callback) {
        final TIMManager manager = TIMManager.getInstance();
        final TIMMessage notice = new TIMMessage();
        notice.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE));
        notice.conversation = manager.getConversation(TIMConversationType.System, ""); // notices come in the system conversation
        notice.status = TIMMessage.STATUS_SENT;
        succeed(callback);
        manager.post(new Runnable() {
            @Override
            public void run() {
                manager.deliver(notice);
            }
        });
    }

    private static void succeed(final TIMCallBack callback) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
