/*
 * Closes the authentication screen from a dialog: a click on the view with id R.id.confirm
 * dismisses the activity's errorDialog and then finishes the activity, and any other view is
 * ignored.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

class AuthenticationCloseListener implements DialogItemClickListener {
    final AuthenticationOneActivity activity;

    AuthenticationCloseListener(AuthenticationOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogItemClick(View view) {
        if (view.getId() == R.id.confirm) {
            this.activity.errorDialog.dismiss();
            this.activity.finish();
        }
    }
}
