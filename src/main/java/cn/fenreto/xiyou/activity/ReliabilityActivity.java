/*
 * Shows a user's activity statistics in a round progress bar and a histogram. On create it reads
 * the userId extra and at once requests data from ApiUrls.getUserActivityUrl, with the reply going
 * to ReliabilityDataHandler behind a loading dialog. animateProgress sets the bar's value and then
 * starts a ProgressRunnable on a new thread. The activity registers with ActivityStackManager and
 * leaves it when it is closed by the back button or the back key.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.fenreto.wishesbank.view.HistogramView;
import cn.fenreto.wishesbank.view.RoundProgressBar;
import cn.fenreto.xiyou.R;
import api.AppConfig.ApiUrls;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

public class ReliabilityActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	RoundProgressBar progressBar;
	HistogramView histogram;
	int progress = 0;
	int[] counts = new int[3];
	private String userId, tag = getClass().getSimpleName();

	private void initViews() {
		// The intent extra key is userId, but the request parameter is named userID.
		userId = getIntent().getStringExtra("userId");
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		progressBar = (RoundProgressBar) findViewById(R.id.r_roundProgressBar);
		histogram = (HistogramView) findViewById(R.id.histogram);
		loadReliability(userId);
	}

	/**
	 * Sets the target value first, then starts a separate thread for each call.
	 */
	final void animateProgress(int updateProgress) {
		progressBar.setValue(updateProgress);
		new Thread(new ProgressRunnable(ReliabilityActivity.this)).start();
	}

	private void loadReliability(String userId) {
		LoadingDialogUtil.show(ReliabilityActivity.this, "获取数据中...");
		RequestParams p = new RequestParams();
		RequestParamsUtil.addCommonParams(p);
		p.put("userID", userId);
		HttpUtil.request(ApiUrls.getUserActivityUrl, p, new ReliabilityDataHandler(
				ReliabilityActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Removes this screen from the shared activity stack before finishing, matching the
			// push in onCreate.
			ActivityStackManager.getInstance().removeActivity(this);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reliability);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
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
