/*
 * Reacts to clicks in the exit dialog: the confirm item dismisses activity.errorDialog and then
 * finishes the activity, while any other view id does nothing.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.xiyou.R;
import app.ui.DialogItemClickListener;

class PhotoExitDialogListener implements DialogItemClickListener {
    final UploadPhotoActivity activity;
    PhotoExitDialogListener(UploadPhotoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDialogItemClick (View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // 退出dialog
                activity.errorDialog.dismiss();
                activity.finish();
                break;
        }
    }
}
