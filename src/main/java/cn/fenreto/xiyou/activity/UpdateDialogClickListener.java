/*
 * Handles the update dialog built for one AppUpdateInfo. Confirm starts the Baidu SDK download
 * with a MainActivity DownloadCallback and dismisses updateDialog. Cancel finishes MainActivity,
 * so declining the update closes the main screen.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;

class UpdateDialogClickListener implements DialogItemClickListener {
    final MainActivity.UpdateCheckCallback holder;
    private final AppUpdateInfo updateInfo;

    UpdateDialogClickListener(MainActivity.UpdateCheckCallback holder, AppUpdateInfo updateInfo) {
        this.holder = holder;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onDialogItemClick(View view) {
        if (view.getId() == R.id.confirm) {
            // The DownloadCallback is created as an inner instance of the holder's mainActivity,
            // tying download callbacks to that activity.
            BDAutoUpdateSDK.cpUpdateDownload(this.holder.mainActivity, updateInfo, this.holder.mainActivity.new DownloadCallback());
            this.holder.mainActivity.updateDialog.dismiss();
        } else if (view.getId() == R.id.cancel) {
            this.holder.mainActivity.finish();
        }
    }
}
