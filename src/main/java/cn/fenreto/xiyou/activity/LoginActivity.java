/*
 * Shows a login dialog over a list of nearby wishes. It loads that list from the server before the
 * dialog appears, so the list fills in behind it. On a login click, the mobile number and password
 * are read from the dialog and checked locally, then sent with the password encrypted;
 * LoginHandler handles the reply. Separate methods fetch a chat token through TokenHandler and
 * connect RongIM with it. Because the activity is the dialog's click listener, onClick receives
 * the dialog's button ids.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.fenreto.wishesbank.view.LoginDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.NearWishesAdapter;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PasswordEncryptUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.StringUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

import api.AppConfig;
import api.AppConfig.ApiUrls;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

/**
 *登录
 */
public class LoginActivity extends Activity implements LoginDialog.OnDialogClickListener {
	private String mobile;
	private String password;
	SharedPreferences prefs;
	LoginDialog dialog;

	private ListView listView;
	ArrayList<WishesData> wishes;
	NearWishesAdapter adapter;
	private String tag = this.getClass().getSimpleName().toString();

	/**
	 * 获取融云Token
	 * @param userId
	 */
	final void fetchUserInfo(String userId) {
		// Requests the chat token for the given user. TokenHandler receives the reply along with
		// this activity, so it can call back into methods such as connectChat.
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", userId);

		HttpUtil.request(ApiUrls.getMessageEngineTokenUrl,params,new TokenHandler(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setupViews();
	}

	private void setupViews() {
		// This activity is passed as the dialog's click listener, so the dialog's buttons land in
		// onClick.
		dialog = new LoginDialog(this, R.style.BaseDialogTheme2, this);
		prefs = getSharedPreferences("wishbank_sp", MODE_PRIVATE);
		listView = (ListView) findViewById(R.id.nw_listview);
		wishes = new ArrayList<WishesData>();
		adapter = new NearWishesAdapter(this, wishes);
		listView.setAdapter(adapter);
		setupListListener();
		// The nearby request is sent before the dialog is shown, so the list loads while the user
		// is still looking at the login form.
		loadNearbyWishes();
		dialog.showDialog(0,0);
	}
	
	/**
	 * IM链接
	 * @param token
	 */
	final void connectChat(String token) {
		// Connects only when the current process name equals the package name, which limits it to
		// the app's main process. In any other process the token is ignored.
		if (getApplicationInfo().packageName.equals(WBApplication.getProcessName(getApplicationContext()))) {
			RongIM.connect(token,new RongConnectCallback2(this));
		}

	}
	
	/**
	 * 首页附近愿望列表监听事件
	 */
	private void setupListListener() {
		listView.setOnItemClickListener(new LoginItemClickListener(this));
	}

	private void attemptLogin() {
		// Copies the typed values into fields, which validateInput and login read afterwards.
		mobile = dialog.mobileEdit.getText().toString();
		password = dialog.passwordEdit.getText().toString();
		if (validateInput()) {
          login();
		}
	}

	

	/**
	 * 验证用户输入的手机号是否合法，密码是否为空
	 * 
	 * @return 输入是否有效
	 */
	private boolean validateInput() {
		// The checks run in order and stop at the first failure. An empty mobile shows "请输入手机号！"
		// and skips the password check. Errors are shown only while the dialog is visible, but
		// false is returned either way.
		if (StringUtil.isEmpty(mobile)) {
			if (dialog != null && dialog.isShowing()) {
				dialog.mobileEdit.setError("请输入手机号！");
			}
		} else if (!StringUtil.isMobile(mobile)) {
			if (dialog != null && dialog.isShowing()) {
				dialog.mobileEdit.setError("请输入正确的手机号");
			}
		} else if (StringUtil.isEmpty(password)) {
			if (dialog != null && dialog.isShowing()) {
				dialog.passwordEdit.setError("请输入密码");
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 获取附近愿望
	 */
	private void loadNearbyWishes() {
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		// Asks for page 1 with 8 wishes. All genders are included, and the current location is
		// sent.
		params.put("pageIndex", 1);// 第几页
		params.put("pageSize", 8);// 每页记录数
		params.put("gender", "all");
		params.put("sort", "a");
		params.put("playingState", "a");
		params.put("latitude", AppConfig.LocationInfo.latitude);
		params.put("longitude", AppConfig.LocationInfo.longitude);

		HttpUtil.request(ApiUrls.getWishListWithoutUidUrl,params,new WishListHandler(this));
	}

	public void login() {
		LoadingDialogUtil.show(this, "登录中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("mobile", mobile);
		params.put("password",
				PasswordEncryptUtil.encrypt(password));
		HttpUtil.request(ApiUrls.loginByMobileUrl,params,new LoginHandler(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.login_forget_pw:
			intent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.activity_in_from_bottom, 0);
			break;
		case R.id.login_btn:
			attemptLogin();
			break;

		case R.id.login_register:
			// This activity goes onto the shared stack only on the register path, before
			// RegisterActivity starts.
			ActivityStackManager.getInstance().pushActivity(this);
			ActivityStackManager.getInstance().logActivityStack();
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with StatService.onResume so the statistics library can record the time spent on
		// this page.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
