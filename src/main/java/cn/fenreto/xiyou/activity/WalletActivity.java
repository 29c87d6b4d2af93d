/*
 * Wallet screen showing the balance and a paged list of wallet records. loadWalletInfo and
 * loadRecords each show a loading dialog and send a GET with the current user id, handing the
 * activity to WalletBalanceHandler and WalletListHandler. The adapter is built over the same
 * records list the activity holds. When the recharge or withdrawal screen reports success, both
 * requests are sent again from page 1.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import api.AppConfig;
import cn.fenreto.xiyou.adapter.WalletRecordAdapter;
import cn.fenreto.xiyou.data.WalletRecordData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class WalletActivity extends Activity implements View.OnClickListener {

	WalletRecordAdapter walletAdapter;
	/**
	 * The adapter is given this very list, so it reads whatever is put into it.
	 */
	ArrayList<WalletRecordData> records;

	PullToRefreshListView listView;

	private Button backButton;
	private Button rechargeButton;
	private Button cashButton;

	/**
	 * Passed to the recharge screen as "activeAccount" and to the withdrawal screen as
	 * "activeMoney"; it is 0 unless set elsewhere.
	 */
	int activeAccount;

	TextView totalAccountText;

	protected String className = getClass().getSimpleName();

	/**
	 * Page numbering starts at 1; each successful recharge or withdrawal resets it to 1, 15
	 * records per page.
	 */
	int pageIndex = 1;
	private int pageSize = 15;

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.wallet_list);

		records = new ArrayList<WalletRecordData>();
		walletAdapter = new WalletRecordAdapter(this, records);
		listView.setAdapter(walletAdapter);

		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		rechargeButton = (Button) findViewById(R.id.recharge_btn);
		rechargeButton.setOnClickListener(this);
		cashButton = (Button) findViewById(R.id.wallet_cash_btn);
		cashButton.setOnClickListener(this);

		totalAccountText = (TextView) findViewById(R.id.wallet_total_account);

		// The withdrawal button is shown only when the user's rereview state is 0.
		if (AppConfig.currentUser.getRereviewState() != 0) {
			cashButton.setVisibility(View.GONE);
		} else {
			cashButton.setVisibility(View.VISIBLE);
		}

		// The balance and first-page requests are sent one after the other without waiting, and
		// each shows its own loading dialog.
		loadWalletInfo();
		listView.setOnRefreshListener(new WalletRefreshListener(
				WalletActivity.this));
		loadRecords();
	}

	private void loadWalletInfo() {
		LoadingDialogUtil.show(WalletActivity.this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		HttpUtil.get(AppConfig.ApiUrls.getPocketInfoUrl, params,
				new WalletBalanceHandler(WalletActivity.this));
	}

	/**
	 * Sends whatever pageIndex currently holds, so callers set the page first.
	 */
	final void loadRecords() {
		LoadingDialogUtil.show(WalletActivity.this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpUtil.get(AppConfig.ApiUrls.getPocketLogListUrl, params,
				new WalletListHandler(WalletActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A CASH_RESULT comes only with an intent whose "isCashed" is true, so data is not null on
		// this branch.
		if (resultCode == AppConfig.ResultCodes.CASH_RESULT) {
			if (data.getBooleanExtra("isCashed", false)) {
				loadWalletInfo();
				pageIndex = 1;
				loadRecords();
			}
		} else if (resultCode == AppConfig.ResultCodes.RECHARGE_RESULT
				&& data.getBooleanExtra("isRecharged", false)) {
			loadWalletInfo();
			pageIndex = 1;
			loadRecords();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			break;
		case R.id.recharge_btn:
			// The same balance goes out under different extra names to the two screens, and each
			// request code matches the result code checked in onActivityResult.
			startActivityForResult(new Intent(WalletActivity.this,
					WalletRechargeActivity.class).putExtra("activeAccount",
					activeAccount), AppConfig.RequestCodes.RECHARGE_REQUEST);
			break;
		case R.id.wallet_cash_btn:
			startActivityForResult(
					new Intent(WalletActivity.this, WalletCashActivity.class)
							.putExtra("activeMoney", activeAccount),
					AppConfig.RequestCodes.CASH_REQUEST);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back removes the screen and finishes it with no result.
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			return true;
		}
		return false;
	}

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
