// Stand-in for the AV SDK's room member (endpoint), written from AvActivity and AvViewListCompleteCallback.
// Requesting members' video answers on the main Looper with result 0; nothing is drawn.
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

public class AVEndpoint {
    public abstract static class RequestViewListCompleteCallback {
        protected abstract void OnComplete(String[] identifierList, int count, int result);
    }

    public static int requestViewList(String[] identifiers, AVView[] views, final int count,
                                      final RequestViewListCompleteCallback callback) {
        final String[] ids = identifiers.clone();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.OnComplete(ids, count, 0);
            }
        });
        return 0;
    }
}
