// Stand-in for the Baidu auto-update SDK's download callback (written from the app's callers).
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {
    void onStart();

    void onPercent(int percent, long downloaded, long total);

    void onDownloadComplete(String downloadPath);

    void onFail(Throwable throwable, String message);

    void onStop();
}
