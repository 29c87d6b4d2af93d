/*
 * Lists recharge cards from the server and takes a purchase through separate network steps: a
 * server-update check, the payment, and registering the recharge. Each step reports to its own
 * handler class (card list, update check, payment, recharge result). Those handlers share state
 * through the activity's package-level fields and methods: cards, adapter, handler, pendingType,
 * isRecharged, orderRecharge and requestRecharge. Leaving through close passes isRecharged back to
 * the caller as a result.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.RechargeCardAdapter;
import cn.fenreto.xiyou.data.RechargeCardData;
import api.AppConfig;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.RsaSigner;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Y币充值：选择充值卡后经支付宝支付，支付成功（9000）才向服务器登记充值。
 */
public class WalletRechargeActivity extends Activity implements View.OnClickListener {

	/**
	 * 订单签名用的RSA私钥（Base64 PKCS#8），取自系统属性 xiyou.alipay.key；没有时订单不签名。
	 */
	private static final String RSA_PRIVATE = System.getProperty("xiyou.alipay.key");

	private Button backButton;

	private ListView cardListView;

	TextView totalAccountView;

	/**
	 * The adapter is built over this same list, so the list must be changed in place rather than
	 * replaced, or the adapter keeps showing the old one.
	 */
	ArrayList<RechargeCardData> cards = new ArrayList<RechargeCardData>();

	RechargeCardAdapter adapter;

	/**
	 * 当前余额，WalletActivity等传入的 "activeAccount"。
	 */
	int accountBalance;

	/**
	 * 正在支付的充值卡可得的Y币数，支付成功后据此登记充值。
	 */
	int pendingType;

	/**
	 * Starts false; close reads it to decide whether to return RECHARGE_RESULT.
	 */
	boolean isRecharged = false;

	Handler handler = new RechargePayHandler(this);

	String simpleName = getClass().getSimpleName();

	private void initViews() {
		// A missing "activeAccount" extra shows as 0 Y币.
		accountBalance = getIntent().getIntExtra("activeAccount", 0);
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		totalAccountView = (TextView) findViewById(R.id.recharge_total_account_tv);
		totalAccountView.setText(accountBalance + " Y币");
		cardListView = (ListView) findViewById(R.id.recharge_card_list);
		adapter = new RechargeCardAdapter(this, cards);
		cardListView.setAdapter(adapter);
		// Cards are fetched once, as soon as the views and adapter exist, behind a loading dialog.
		loadCards();
	}

	private void loadCards() {
		LoadingDialogUtil.show(WalletRechargeActivity.this, "获取数据中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		HttpUtil.get(AppConfig.ApiUrls.getRechargeCardListUrl, params,
				new RechargeCardListHandler(this));
	}

	/**
	 * 点击充值卡：先确认服务器不在更新中，再下单支付。
	 */
	public void loadRechargeOptions(int getAmount, int costAmount) {
		// getAmount and costAmount are not sent with this request; they travel inside
		// RechargeUpdateHandler.
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		HttpUtil.get(AppConfig.ApiUrls.isServerUpdatingUrl, params,
				new RechargeUpdateHandler(this, getAmount, costAmount));
	}

	/**
	 * 生成订单并在子线程调起支付宝，结果由handler处理。
	 */
	void orderRecharge(int getAmount, int costAmount) {
		// Stored before payment starts, because the payment result arrives later through handler,
		// when these arguments are no longer at hand.
		pendingType = getAmount;
		// For example, user 42 at millisecond 1000 buying 100 Y币 for 10 gives
		// out_trade_no="421000", subject="100Y币" and total_fee="10". The millisecond suffix keeps
		// one user's trade numbers apart when orders are made at different moments.
		String orderInfo = "out_trade_no=\"" + AppConfig.currentUserId
				+ System.currentTimeMillis() + "\"&subject=\"" + getAmount
				+ "Y币\"&total_fee=\"" + costAmount + "\"";
		String payInfo = orderInfo;
		// Without the key, or when RsaSigner returns null, the unsigned order string is sent as it
		// is.
		String sign = RSA_PRIVATE == null ? null : RsaSigner.sign(orderInfo, RSA_PRIVATE);
		if (sign != null) {
			// If encoding fails, payInfo keeps the unsigned string rather than a half-built one.
			try {
				payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8")
						+ "\"&sign_type=\"RSA\"";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A new thread is started for each order, and the runnable gets this activity together
		// with payInfo.
		new Thread(new AlipayPayRunnable(this, payInfo)).start();
	}

	/**
	 * 支付成功后向服务器登记充值的Y币数。
	 */
	void requestRecharge(int amount, String rechargeFrom) {
		LoadingDialogUtil.show(WalletRechargeActivity.this, "充值中...");
		RequestParams params = new RequestParams();
		RequestParamsUtil.addCommonParams(params);
		params.put("userID", AppConfig.currentUserId);
		params.put("amount", amount);
		// amount is also handed to RechargeResultHandler along with the request.
		params.put("rechargeFrom", rechargeFrom);
		HttpUtil.get(AppConfig.ApiUrls.rechargePocketUrl, params,
				new RechargeResultHandler(this, amount));
	}

	private void close() {
		// 充值成功过才返回结果，钱包、愿望详情和直播间据此刷新余额
		if (isRecharged) {
			Intent i = new Intent();
			i.putExtra("isRecharged", isRecharged);
			setResult(AppConfig.ResultCodes.RECHARGE_RESULT, i);
		}
		// The activity is removed from the shared stack before finish, so the stack does not keep
		// a finished activity.
		ActivityStackManager.getInstance().removeActivity(this);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_recharge);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			// The activity is already finishing, so the back key is not passed on to the
			// superclass.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page statistics pause and resume together with the activity's lifecycle.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
