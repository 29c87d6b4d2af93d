/*
 * Opens WishDetailActivity when a comment row is tapped. The extras do not depend on which row was
 * tapped: userId comes from AppConfig.currentUser and wishId from the hosting CommentsActivity.
 * The adapter's context must therefore be that activity, or the cast throws ClassCastException.
 */
package cn.fenreto.xiyou.adapter;

import api.AppConfig;
import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.CommentsActivity;
import cn.fenreto.xiyou.activity.WishDetailActivity;

class WishDetailClickListener implements View.OnClickListener {
    final CommentListAdapter commentAdapter;

    WishDetailClickListener(CommentListAdapter commentListAdapter) {
        this.commentAdapter=commentListAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(commentAdapter.context, WishDetailActivity.class);
        intent.putExtra("userId",AppConfig.currentUser.getId());
        intent.putExtra("wishId",((CommentsActivity)commentAdapter.context).wishId);
        commentAdapter.context.startActivity(intent);
    }
}
