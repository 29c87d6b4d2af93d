/*
 * Reopens the login dialog when any list item is tapped, and does not call showDialog again while
 * the dialog is already showing.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 未登录时点击附近愿望，重新弹出登录框
 */
class LoginItemClickListener implements AdapterView.OnItemClickListener {
    final LoginActivity activity;

    LoginItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.dialog.isShowing()) {
            activity.dialog.showDialog(0, 0);
        }
    }
}
