/*
 * Application subclass that sets up process-wide services when the app starts and holds shared app
 * state. onCreate publishes itself as a static context and creates the user info and
 * QavsdkControl. It then sets the image loader's cache folder and configures, without starting, a
 * Baidu LocationClient. RongIM is initialised only in the app's main process or the "io.rong.push"
 * process, and UserInfoCache only in the main process. The remaining members are plain fields read
 * and written by other code: the tab host, member info, resume and pause counters, the current
 * tag, and two counters that refreshState and refreshExitState advance.
 */
package cn.fenreto.xiyou.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.TabHost;

import api.ImageLoaderConfig;
import cn.fenreto.xiyou.data.MemberInfo;
import cn.fenreto.xiyou.im.model.CustomMessage;
import cn.fenreto.xiyou.im.model.CustomizeMessageItemProvider;
import cn.fenreto.xiyou.im.model.StopLiveMessage;
import cn.fenreto.xiyou.im.model.UserInfo;
import cn.fenreto.xiyou.tencent.control.QavsdkControl;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import io.rong.imkit.RongIM;

public class WBApplication  extends Application {

    /**
     * Assigned in onCreate, so it is null for any code that runs before the Application is
     * created.
     */
    public static Context context;

    private UserInfo userInfo;
    private QavsdkControl qavsdkControl = null;
    private TabHost tabHost;
    private MemberInfo memberInfo;
    private boolean active = false;
    /**
     * Changed only through the setters and increment methods; nothing in this class compares the
     * two counts.
     */
    private int resumeCount = 0;
    private int pauseCount = 0;
    private String currentTag = "";
    private String extraText = "";
    private int unusedCount = 0;
    private int enterIndex = 0;
    private int exitIndex = 0;
    private String roomName;

    /**
     * Static so other code can reach it; onCreate creates and configures it but never calls start.
     */
    public static LocationClient locationClient;
    private LocationClientOption locationOption;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public QavsdkControl getQavsdkControl() {
        return qavsdkControl;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public TabHost getTabHost() {
        return tabHost;
    }

    public int getResumeCount() {
        return resumeCount;
    }

    public int getPauseCount() {
        return pauseCount;
    }

    public boolean isActive() {
        return active;
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public void setResumeCount(int resumeCount) {
        this.resumeCount = resumeCount;
    }

    public void setTabHost(TabHost tabHost) {
        this.tabHost = tabHost;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setQavsdkControl(QavsdkControl qavsdkControl) {
        this.qavsdkControl = qavsdkControl;

    }

    public void setCurrentTag(String tag) {
        this.currentTag = tag;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPauseCount(int pauseCount) {
        this.pauseCount = pauseCount;
    }

    public void incrementResumeCount() {
        resumeCount++;
    }

    public void incrementPauseCount() {
        pauseCount++;
    }

    /**
     * 直播间状态：每发一条进入/互动消息前enterIndex加1，每发一条退出消息前exitIndex加1。
     */
    public void refreshState() {
        enterIndex++;
    }

    public int getEnterIndex() {
        return enterIndex;
    }

    public void refreshExitState() {
        exitIndex++;
    }

    public int getExitIndex() {
        return exitIndex;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setLiveShowing(boolean liveShowing) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        userInfo = new UserInfo();
        qavsdkControl = new QavsdkControl(this);
        // The cache location is passed to ImageLoaderConfig as this folder path string.
        ImageLoaderConfig.init(this, "/fenreto/wishesbank/Images/Cache/");

        //百度定位sdk
        locationClient = new LocationClient(getApplicationContext());
        locationOption = new LocationClientOption();
        // bd09ll asks for Baidu-datum latitude and longitude. The scan span of 3000 ms requests a
        // new fix about every three seconds once the client is started.
        locationOption.setCoorType("bd09ll");
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setIsNeedAddress(true);
        locationOption.setScanSpan(3000);
        locationClient.setLocOption(locationOption);


        // 融云
        if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getProcessName(getApplicationContext()))) {

            RongIM.init(this);
            RongIM.registerMessageType(CustomMessage.class);
            RongIM.registerMessageType(StopLiveMessage.class);
            RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());

            if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))) {
                // Because of this check, UserInfoCache.getInstance in the push process returns an
                // instance without a DAO.
                UserInfoCache.init(this);
            }
            // Runs in both the main and the push process, after RongIM.init and the message type
            // registrations.
            RongImManager.init(this);
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("TAG", "WL_DEBUG onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.d("TAG", "WL_DEBUG onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d("TAG", "WL_DEBUG onTrimMemory");
    }

    /**
     * 获取当前运行的进程名
     */
    public static String getProcessName(Context context) {
        // Finds this process by matching its pid among the running app processes, and returns null
        // when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
