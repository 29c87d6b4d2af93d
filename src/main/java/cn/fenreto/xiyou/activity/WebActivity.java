/*
 * Shows the page whose address arrives in the "url" extra, with JavaScript on, and gives
 * WebTitleChromeClient this activity so it can update titleView. Back steps through the page
 * history first and closes the activity only when no history is left. The title-bar button closes
 * the page at once.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

import com.baidu.mobstat.StatService;

/**
 * 网页（广告链接），标题取网页标题
 */
public class WebActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	/**
	 * Left package-level because WebTitleChromeClient is given this activity rather than the view.
	 */
	TextView titleView;
	private WebView webView;

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.web_title_tv);

		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebTitleChromeClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		// Only the back button gets this listener, so any click here closes the page without
		// stepping back in history.
		ActivityStackManager.getInstance().removeActivity(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 先在网页里后退
			if (webView.canGoBack()) {
				webView.goBack();
				// Returning true consumes the key, so the activity stays open on the previous
				// page.
				return true;
			}
			// With no history left, the activity leaves the shared stack and finishes.
			ActivityStackManager.getInstance().removeActivity(this);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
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
