/*
 * Receives the result of starting a recording: success sets the activity's isRecording flag and
 * shows a short toast, and failure logs the SDK code and description and shows a long retry toast.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMCallBack;

class AvRecordCallback implements TIMCallBack {
    final AvActivity activity;

    AvRecordCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "Record error" + code + " : " + desc);
        Toast.makeText(activity.getApplicationContext(), "start record error,try again", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess() {
        // isRecording is set only on success, so a failed start leaves its previous value in
        // place.
        activity.isRecording = true;
        Log.i("AvActivity", "begin to record");
        Toast.makeText(activity.getApplicationContext(), "start record now ", Toast.LENGTH_SHORT).show();
    }
}
