/*
 * Holds one chat line for a live-room list: the IM message element, whether the current user sent
 * it, a timestamp, the conversation type, the sender's name and a status code. The time, type and
 * status fields can only be set here.
 */
package cn.fenreto.xiyou.im.model;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;

/**
 * 直播间聊天列表的一条消息
 */
public class ChatEntity {

    private TIMElem elem;
    /**
     * True when the logged-in user sent the message; it is set through setIsSelf and read through
     * getIsSelf.
     */
    private boolean isSelf;
    private long time;
    private TIMConversationType type;
    private String senderName;
    private int status;

    public TIMElem getElem() {
        return elem;
    }

    public void setElem(TIMElem elem) {
        this.elem = elem;
    }

    public boolean getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
