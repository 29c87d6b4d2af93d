/*
 * Builds the settings screen. initViews wires every settings row and both buttons to this activity
 * as the click listener, and onClick routes by view id to a sub-screen, to closing the screen, or
 * to logout. The activity registers with ActivityStackManager in onCreate and unregisters before
 * finishing, from either the back button or the back key. Logout posts the current user id from
 * AppConfig, with the common request parameters, to the logout endpoint, and LogoutResponseHandler
 * receives the reply. StatService is told of every pause and resume.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

public class SettingActivity extends Activity implements View.OnClickListener {
    /**
     * Simple class name, set once in the constructor.
     */
    private String className;

    private Button backButton;
    private RelativeLayout noticeAlarmLayout;
    private TextView versionText;
    private RelativeLayout spareLayout;
    private RelativeLayout agreementLayout;
    private RelativeLayout contactUsLayout;
    private RelativeLayout passwordLayout;
    private RelativeLayout blacklistLayout;

    private Button logoutButton;

    /**
     * Private preference store named wishbank_sp, opened in initViews. StartupActivity opens the
     * same name to read the saved login values.
     */
    SharedPreferences preferences;

    public SettingActivity() {
        className = this.getClass().getSimpleName().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Registers this instance with the stack manager. Both back paths below remove it again
        // before calling finish.
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    /**
     * Each cast assumes activity_setting has these ids with these widget types. A missing id
     * returns null, and the setOnClickListener call after it would then throw.
     */
    private void initViews() {
        noticeAlarmLayout = (RelativeLayout) findViewById(R.id.set_notice_alarm);
        noticeAlarmLayout.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.version_tv);
        agreementLayout = (RelativeLayout) findViewById(R.id.set_agreement);
        agreementLayout.setOnClickListener(this);
        contactUsLayout = (RelativeLayout) findViewById(R.id.set_contactus);
        contactUsLayout.setOnClickListener(this);
        passwordLayout = (RelativeLayout) findViewById(R.id.set_password);
        passwordLayout.setOnClickListener(this);
        blacklistLayout = (RelativeLayout) findViewById(R.id.set_manage_blacklist);
        blacklistLayout.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.log_out_btn);
        logoutButton.setOnClickListener(this);

        preferences = this.getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);

        // The version label is the fixed prefix followed by the version name that ToastUtil
        // returns for this context.
        versionText.setText("Yo " + ToastUtil.getVersionName(this));
    }

    /**
     * Shows the loading dialog first, then posts the common parameters plus userID taken from
     * AppConfig.currentUserId. No stored preferences are changed in this method.
     */
    private void logout() {
        LoadingDialogUtil.show(this, "退出登录中...");
        RequestParams requestParams = new RequestParams();
        RequestParamsUtil.addCommonParams(requestParams);

        requestParams.put("userID", AppConfig.currentUserId);
        HttpUtil.post(AppConfig.ApiUrls.logoutUrl, requestParams, new LogoutResponseHandler((this)));
    }

    /**
     * Every clickable view set up in initViews shares this listener, so the handler dispatches on
     * the view id. An id not listed falls to default and is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Unregistering here matches the push in onCreate, so the manager stops tracking
                // the instance before it finishes.
                ActivityStackManager.getInstance().removeActivity(this);
                finish();
                break;
            case R.id.set_notice_alarm:
                ActivityStackManager.getInstance().pushActivity(this);
                startActivity(new Intent(this, SetNoticeAlarmActivity.class));
                break;
            case R.id.set_password:
                startActivity(new Intent(this, SetNewPasswordActivity.class));
                break;
            case R.id.set_manage_blacklist:
                startActivity(new Intent(this, ManageBlackListActivity.class));
                break;
            case R.id.set_agreement:
                startActivity(new Intent(this, UseAgreementActivity.class));
                break;
            case R.id.set_contactus:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            // Logout only sends the request; this screen stays open until something else closes
            // it.
            case R.id.log_out_btn:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Only the back key is handled: it unregisters, finishes and returns true to consume the
     * event. Any other key returns false without going through the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStackManager.getInstance().removeActivity(SettingActivity.this);
            finish();
            isOnKeyDown = true;
        }
        return isOnKeyDown;
    }

    /**
     * The StatService pause and resume calls mark the start and end of each visible period of this
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
