/*
 * Reacts to the audio/video SDK's start-complete broadcast for MainActivity; a non-zero start
 * result empties the saved "tlsSign", so a fresh one has to be fetched next time.
 */
package cn.fenreto.xiyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.fenreto.xiyou.util.PrefsUtil;

/**
 * 音视频启动/关闭完成的广播。启动失败时丢弃保存的签名，下次启动时重新获取
 */
class TlsStartReceiver extends BroadcastReceiver {
    final MainActivity activity;

    TlsStartReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.fenreto.wishesbank.test.ACTION_START_CONTEXT_COMPLETE".equals(intent.getAction())) {
            // A missing extra reads as 0, which counts as success and keeps the saved signature.
            int result = intent.getIntExtra("av_error_result", 0);
            Log.d(activity.tag, "start context complete " + result);
            if (result != 0) {
                PrefsUtil.putString2(activity.prefs, "tlsSign", "");
            }
        } else {
            // Any other action that reaches this receiver is logged as a close.
            Log.d(activity.tag, "close context complete");
        }
    }
}
