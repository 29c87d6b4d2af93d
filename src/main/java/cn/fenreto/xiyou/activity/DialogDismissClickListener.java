/*
 * Click listener that closes the CommentsActivity delete dialog and leaves the comment untouched.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener
{
	
	final CommentsActivity activity;

    DialogDismissClickListener(CommentsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.deleteDialog.dismiss();
    }
}
