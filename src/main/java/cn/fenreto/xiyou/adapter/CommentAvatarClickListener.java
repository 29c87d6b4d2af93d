/*
 * Opens a profile when a comment avatar is tapped, reading the comment at the stored position from
 * the adapter at click time. If its user id differs from AppConfig.currentUserId,
 * OtherDataActivity starts with that id parsed to long under the "id" extra. Otherwise
 * MyDataActivity starts.
 */
package cn.fenreto.xiyou.adapter;

import api.AppConfig;
import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;
import cn.fenreto.xiyou.data.CommentData;

class CommentAvatarClickListener implements View.OnClickListener {
    final CommentListAdapter commentAdapter;
    private final int position;

    CommentAvatarClickListener(CommentListAdapter commentListAdapter, int position) {
        this.commentAdapter =commentListAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        // getUserID is compared as a string and must also parse as a long, or
        // NumberFormatException is thrown.
        if(!AppConfig.currentUserId.equals(commentAdapter.comments.get(position).getUserID())){
            commentAdapter.context.startActivity(new Intent(commentAdapter.context, OtherDataActivity.class)
                    .putExtra("id", Long.parseLong(commentAdapter.comments.get(position).getUserID())));
        }else{
            commentAdapter.context.startActivity(new Intent(commentAdapter.context, MyDataActivity.class));
        }
    }
}
