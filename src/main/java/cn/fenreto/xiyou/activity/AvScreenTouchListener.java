/*
 * Touch listener for the audio/video screen: a touch shows the chat input and hides the keyboard
 * of the comment field.
 */
package cn.fenreto.xiyou.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 音视频界面屏幕触摸事件
 *
 */
class AvScreenTouchListener implements View.OnTouchListener
{
	final AvActivity activity;

    AvScreenTouchListener(AvActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        activity.showChatInput();
        activity.hideKeyboard(activity.commentEdit.getWindowToken());
        // Returning false leaves the event unconsumed, so the view still gets it.
        return false;
    }

}
