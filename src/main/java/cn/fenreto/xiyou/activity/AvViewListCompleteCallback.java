/*
 * Callback for an AVEndpoint view-list request that writes a debug log line on completion and
 * ignores the identifiers, count and result.
 */
package cn.fenreto.xiyou.activity;

import android.util.Log;

import com.tencent.av.sdk.AVEndpoint;

class AvViewListCompleteCallback extends AVEndpoint.RequestViewListCompleteCallback {
    final AvActivity activity;

    AvViewListCompleteCallback(AvActivity activity)
    {
        this.activity = activity;
    }

    protected void OnComplete(String[] identifiers, int count, int result)
    {
        Log.d("AvActivity", "RequestViewListCompleteCallback.OnComplete");
    }
}
