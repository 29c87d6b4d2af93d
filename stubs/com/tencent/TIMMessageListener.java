// Stand-in for the IM cloud SDK's new-message listener, written from AvMessageListener.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
