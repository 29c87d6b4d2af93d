/*
 * On any touch on the attached view, shows the chat input and hides the keyboard bound to
 * commentEdit; returning false lets the view still handle the event.
 */
package cn.fenreto.xiyou.activity;

import android.view.MotionEvent;
import android.view.View;

class AvTouchListener implements View.OnTouchListener {
    final AvActivity activity;

    AvTouchListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showChatInput();
        activity.hideKeyboard(activity.commentEdit.getWindowToken());
        return false;
    }
}
