/*
 * Click listener bound to one comment's id and content: a click asks CommentsActivity to delete
 * that comment and then closes the delete dialog.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentsActivity activity;
    private final String commentId;
    private final String content;

    CommentReplyClickListener(CommentsActivity activity, String commentId, String content)
    {
        this.activity = activity;
        this.commentId = commentId;
        this.content = content;
    }

    @Override
    public void onClick(View view)
    {
        activity.deleteComment(this.commentId, this.content);
        activity.deleteDialog.dismiss();
    }
}
