/*
 * When the chat input dialog closes, hides the soft keyboard if the dialog's edit field still has
 * focus, then shows supportLayout again.
 */
package cn.fenreto.xiyou.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AvInputDismissListener implements DialogInterface.OnDismissListener {
    final AvActivity activity;

    AvInputDismissListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Uses the focused field's window token for the hide call; HIDE_NOT_ALWAYS leaves a
        // keyboard that was shown with SHOW_FORCED.
        if (activity.supportDialog.inputEdit.isFocused()) {
            activity.inputManager.hideSoftInputFromWindow(activity.supportDialog.inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.supportLayout.setVisibility(View.VISIBLE);
    }
}
