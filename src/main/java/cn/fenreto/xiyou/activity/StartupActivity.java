/*
 * Runs the launch screen. onCreate sets the analytics channel and the layout. initData then copies
 * the saved userID and entrySecret from the wishbank_sp preferences into AppConfig, starts
 * SplashDelayThread and location updates, and seeds the sound and vibration flags. autoLogin reads
 * the stored values again. If userID and passwordState are both present, it posts them to the
 * auto-login endpoint; otherwise it opens LoginActivity and finishes. fetchUserInfo and
 * connectRongIM are package-visible steps that each take a token.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.util.ChannelName;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.LocationUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.StringUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;

public class StartupActivity extends Activity {
    private String className;

    private String userId;
    private String passwordState;

    SharedPreferences preferences;

    public StartupActivity() {
        className = this.getClass().getSimpleName();
    }

    Handler handler = new StartupHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel is set before the layout loads. The value comes from ChannelName for the
        // given argument.
        StatService.setAppChannel(this, ChannelName.getChannelName(17), true);
        setContentView(R.layout.activity_startup);
        initData();
    }

    private void initData() {
        preferences = getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);
        userId = PrefsUtil.getString(preferences, "userID");
        // AppConfig holds these values for the whole process. autoLogin reads the preferences
        // again and overwrites both fields.
        AppConfig.currentUserId = userId;
        AppConfig.currentToken = PrefsUtil.getString(preferences, "entrySecret");

        // The splash thread receives this activity. Its timing and what it triggers are defined in
        // SplashDelayThread.
        SplashDelayThread splashThread = new SplashDelayThread(this);
        splashThread.start();
        LocationUtil.startLocation();
        // Sound and vibration flags default to true when no choice has been saved yet.
        if (!preferences.contains("isPlayVoice")) {
            PrefsUtil.putBoolean2(preferences, "isPlayVoice", true);
        }
        if (!preferences.contains("isVibrate")) {
            PrefsUtil.putBoolean2(preferences, "isVibrate", true);
        }
    }

    /**
     * Posts the common parameters with the given token under the userID key to the token endpoint.
     * TokenFetchResponseHandler receives the reply.
     */
    final void fetchUserInfo(final String token) {
        RequestParams requestParams = new RequestParams();
        RequestParamsUtil.addCommonParams(requestParams);

        requestParams.put("userID", token);
        HttpUtil.post(AppConfig.ApiUrls.tokenUrl, requestParams, new TokenFetchResponseHandler(this));
    }

    /**
     * Reads all three stored values again, so it also picks up anything written after initData.
     * Example: userID is stored but passwordState is empty, so the condition is false, the dialog
     * is dismissed and LoginActivity opens.
     */
    final void autoLogin() {
        userId = PrefsUtil.getString(preferences, "userID");
        AppConfig.currentUserId = userId;
        AppConfig.currentToken = PrefsUtil.getString(preferences, "entrySecret");
        passwordState = PrefsUtil.getString(preferences, "passwordState");

        // Both values must pass StringUtil's emptiness check and also differ from the empty string
        // before the login request is sent.
        if (!StringUtil.isEmpty(userId) && !userId.equals("") && !StringUtil.isEmpty(passwordState) && !passwordState.equals("")) {
            LoadingDialogUtil.show(this, "登录中....");
            RequestParams requestParams = new RequestParams();
            RequestParamsUtil.addCommonParams(requestParams);

            requestParams.put("userID", userId);
            requestParams.put("passwordState", passwordState);

            HttpUtil.post(AppConfig.ApiUrls.autoLoginUrl, requestParams, new TokenCheckResponseHandler(this));
        } else {
            LoadingDialogUtil.dismiss();
            startActivity(new Intent(StartupActivity.this, LoginActivity.class));
            // finish removes the startup screen from the back stack, so pressing back on the login
            // screen does not return here.
            finish();
        }
    }

    /**
     * Connects only in the main process, whose name from WBApplication equals the package name.
     * Otherwise nothing happens.
     */
    final void connectRongIM(String token) {
        String channel = WBApplication.getProcessName(getApplicationContext());
        String appPackageName = getApplicationInfo().packageName;

        if (appPackageName.equals(channel)) {
            RongIM.connect(token, new RongConnectCallback3(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The shared location client from WBApplication is started on every resume, not only on
        // the first creation.
        WBApplication.locationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
