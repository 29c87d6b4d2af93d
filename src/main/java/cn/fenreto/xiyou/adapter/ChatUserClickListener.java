/*
 * Opens a profile screen when a chat sender's name is tapped. The entity at the stored position is
 * read from the adapter when the click happens, and its sender name is compared with
 * AppConfig.currentUserId to choose between the user's own data screen and another user's.
 */
package cn.fenreto.xiyou.adapter;

import api.AppConfig;
import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;
import cn.fenreto.xiyou.im.model.ChatEntity;

class ChatUserClickListener implements View.OnClickListener {
    final ChatMsgListAdapter chatAdapter;
    private final int position;

    ChatUserClickListener(ChatMsgListAdapter chatMsgListAdapter, int position) {
        this.chatAdapter = chatMsgListAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        // The sender name is used as a numeric user id here; a non-numeric name makes
        // Long.parseLong throw NumberFormatException.
        if(!AppConfig.currentUserId.equals(chatAdapter.messages.get(position).getSenderName())){
            chatAdapter.context.startActivity(new Intent(chatAdapter.context, OtherDataActivity.class)
                    .putExtra("id", Long.parseLong(chatAdapter.messages.get(position).getSenderName())));
        }else{
            chatAdapter.context.startActivity(new Intent(chatAdapter.context, MyDataActivity.class));
        }
    }
}
