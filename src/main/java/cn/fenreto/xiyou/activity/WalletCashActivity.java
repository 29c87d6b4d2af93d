/*
 * Withdrawal form. It shows an estimate of cash for the balance passed in, checks the account and
 * amount on confirm, and sends the request with "支付宝" as the withdrawal target, handing the result
 * to WalletCashHandler. On leaving by cancel or Back, a CASH_RESULT with "isCashed" goes back only
 * when cashed is true. loadWithdrawalRate is not called in this class.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import api.AppConfig;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

public class WalletCashActivity extends Activity implements View.OnClickListener {

	private Button confirmButton;
	private Button cancelButton;

	private EditText accountEdit;
	private EditText amountEdit;

	private TextView maxAmountText;

	/**
	 * Read from the "activeMoney" extra, with 0 when it is absent.
	 */
	private int activeMoney;

	double withdrawalRate;

	/**
	 * Only when true is a result set on exit; otherwise the caller gets no data and reloads
	 * nothing.
	 */
	boolean cashed = false;

	private String className = getClass().getSimpleName();

	private void initViews() {
		activeMoney = getIntent().getIntExtra("activeMoney", 0);
		accountEdit = (EditText) findViewById(R.id.account_et);
		amountEdit = (EditText) findViewById(R.id.amount_et);
		maxAmountText = (TextView) findViewById(R.id.true_money_tv);
		confirmButton = (Button) findViewById(R.id.cash_confirm_btn);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);

		// Uses integer division: with activeMoney 250, 250 / 100 = 2 and 2 * 9 = 18 RMB; exactly
		// 100 falls to the else branch.
		if (activeMoney > 100) {
			maxAmountText.setText("当前可提现额度约等于 " + (activeMoney / 100) * 9
					+ " RMB");
		} else {
			maxAmountText.setText("当前Y币不足提现哦~");
		}

	}

	/**
	 * The amount has already passed the checks in onClick: it is at least 100, a multiple of 100
	 * and not above activeMoney.
	 */
	private void submitCash(String account, int amount) {
		LoadingDialogUtil.show(WalletCashActivity.this, "申请提现中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("amount", amount);
		params.put("withdrawalsTo", "支付宝");
		params.put("account", account);
		HttpUtil.get(AppConfig.ApiUrls.withdrawPocketUrl, params,
				new WalletCashHandler(WalletCashActivity.this));
	}

	private void loadWithdrawalRate() {
		LoadingDialogUtil.show(WalletCashActivity.this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		// The rate response goes to WalletBalanceHandler2.
		HttpUtil.get(AppConfig.ApiUrls.getPocketWithdrawalRateUrl, params,
				new WalletBalanceHandler2(WalletCashActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cash_confirm_btn:
			// Checks run in order, account then amount, and only the first failing field gets an
			// error.
			if (!accountEdit.getText().toString().equals("")) {
				if (!amountEdit.getText().toString().equals("")) {
					int amount;
					try {
						// Non-numeric text or a number beyond the int range throws, and both cases
						// show the "too much" error.
						amount = Integer.parseInt(amountEdit.getText()
								.toString());
					} catch (NumberFormatException e) {
						amountEdit.setError("输入太多啦~不要太贪心哦");
						break;
					}
					// For example, 150 fails because 150 % 100 = 50; 300 passes this check and is
					// then compared with activeMoney.
					if (amount < 100 || amount % 100 != 0) {
						amountEdit.setError("请输入100Y币以上（且为100的倍数）的金额");
					} else {
						if (amount <= activeMoney) {
							submitCash(accountEdit.getText().toString(), amount);
						} else {
							amountEdit.setError("输入太多啦~不要太贪心哦");
						}
					}
				} else {
					amountEdit.setError("请输入提现金额");
				}

			} else {
				accountEdit.setError("请输入支付宝账号！");
			}
			break;
		case R.id.cancel_btn:
			// A cancel before any successful withdrawal sets no result.
			if (cashed) {
				Intent i = new Intent();
				i.putExtra("isCashed", cashed);
				setResult(AppConfig.ResultCodes.CASH_RESULT, i);
			}
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_cash);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same as the cancel button: a result is set only when cashed, then the screen is
			// removed from the stack and finished.
			if (cashed) {
				Intent i = new Intent();
				i.putExtra("isCashed", cashed);
				setResult(AppConfig.ResultCodes.CASH_RESULT, i);
			}
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
