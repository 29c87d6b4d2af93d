/*
 * Forwards each batch of new IM messages to the AV activity's chat, but only after the activity
 * has joined a group and holds a non-null group id.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;

class AvMessageListener implements TIMMessageListener {
	final AvActivity avActivity;
	AvMessageListener(AvActivity avActivity) {
		this.avActivity = avActivity;
	}
	@Override
	public boolean onNewMessages(List<TIMMessage> msg) {
		Log.d("AvActivity", "onNewMessagesGet  " + msg.size());
		if (avActivity.groupJoined) {
			if (avActivity.groupId != null) {
				avActivity.refreshChat(msg);
			}
		}
		return false;
	}

}
