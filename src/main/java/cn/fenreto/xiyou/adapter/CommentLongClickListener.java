/*
 * Passes the id and user id of the long-pressed comment to the hosting CommentsActivity's
 * showDeleteDialog. The adapter's context must be that activity, or the cast throws
 * ClassCastException.
 */
package cn.fenreto.xiyou.adapter;

import android.view.View;

import cn.fenreto.xiyou.activity.CommentsActivity;
import cn.fenreto.xiyou.data.CommentData;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentListAdapter commentAdapter;
    private final int position;

    CommentLongClickListener(CommentListAdapter commentListAdapter, int position) {
        this.commentAdapter =commentListAdapter;
        this.position=position;
    }

    @Override
    public boolean onLongClick(View view) {

        ((CommentsActivity)commentAdapter.context).showDeleteDialog(commentAdapter.comments.get(position).getId(),commentAdapter.comments.get(position).getUserID());

        // Returning false reports the long press as not consumed.
        return false;
    }
}
