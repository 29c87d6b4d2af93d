// Stand-in for the Baidu auto-update SDK's "already downloaded" info (written from the app's callers).
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
    private String installPath;

    public String getInstallPath() {
        return installPath;
    }
}
