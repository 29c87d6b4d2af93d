// Stand-in for the Baidu auto-update SDK's "new version" info (written from the app's callers).
// The stand-in never finds an update, so no instance is handed out.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private String appVersionName;
    private String appChangeLog;

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
