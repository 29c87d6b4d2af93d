/*
 * Callback handed to RongImManager that shows the received user's name as the ChatActivity title;
 * userInfo must not be null.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.application.RongImManager;
import io.rong.imlib.model.UserInfo;

class ChatUserInfoListener implements RongImManager.UserInfoCallback {
    final ChatActivity activity;

    ChatUserInfoListener(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo)
    {
    	//用户名显示到标题
        this.activity.titleView.setText(userInfo.getName());
    }
}
