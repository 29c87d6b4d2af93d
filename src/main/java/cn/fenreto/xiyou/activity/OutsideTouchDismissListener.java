/*
 * Closes OtherDataActivity's more-options popup when a touch lands outside it, consuming that
 * event; other touches return false so normal handling continues.
 */
package cn.fenreto.xiyou.activity;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchDismissListener implements View.OnTouchListener {

    final OtherDataActivity activity;

    OutsideTouchDismissListener(OtherDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.morePopup.dismiss();
            return true;
        }
        return false;
    }
}
