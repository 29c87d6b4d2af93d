/*
 * Copies each page title reported by the WebView into the activity's title view.
 */
package cn.fenreto.xiyou.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleChromeClient extends WebChromeClient {
	final WebActivity activity;

	WebTitleChromeClient(final WebActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Concatenating with "" turns a null title into the text "null" instead of passing null.
		activity.titleView.setText(title + "");
	}
}
