/*
 * Handles the reply to stopping an AvActivity recording. On success it clears isRecording, logs
 * each returned file name and stores the first one as videoRecordId. It then asks the activity to
 * fetch play info for that id and shows a short toast. On error it logs and shows a longer retry
 * toast.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;
import android.widget.Toast;

import cn.fenreto.xiyou.util.ToastUtil;

import com.tencent.TIMValueCallBack;

import java.util.List;

class StopRecordCallback implements TIMValueCallBack<List<String>> {
    final AvActivity activity;

    StopRecordCallback(AvActivity activity) {
        this.activity = activity;
    }

    public void onStopRecordSuccess(List<String> files) {
        // isRecording is cleared before any file is read, so it is false even if the steps below
        // throw.
        activity.isRecording = false;
        for (String file : files) {
            Log.d("AvActivity", "stopRecord onSuccess file  " + file);
        }
        // Only the first returned name is kept; for ["a", "b"] videoRecordId becomes "a".
        activity.videoRecordId = files.get(0);
        ToastUtil.log("AvActivity", "videoRecordId" + activity.videoRecordId);
        // Must run after videoRecordId is assigned, because the same field is passed in.
        activity.fetchRecordPlayInfo(activity.videoRecordId);
        Toast.makeText(activity.getApplicationContext(), "stop record success",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int i, String s) {
        Log.e("AvActivity", "stop record error " + i + " : " + s);
        // The application context is used for the toast, so it does not tie the toast to this
        // activity's window.
        Toast.makeText(activity.getApplicationContext(),
                "stop record error,try again", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(List<String> strings) {
        onStopRecordSuccess(strings);
    }
}
