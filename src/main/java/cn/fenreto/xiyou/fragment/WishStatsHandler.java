/*
 * Handles the reply carrying a wish's statistics and writes three ratios, active, reply and
 * reliability, into the fragment's text views as percentages. A failed request only dismisses the
 * loading dialog and leaves the views as they were.
 */
package cn.fenreto.xiyou.fragment;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WishStatsHandler extends AsyncHttpResponseHandler {

	final WishDetailContentFragment fragment;

	WishStatsHandler(WishDetailContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();

		String result = new String(responseBody);
		if (result.equals("") || result.equals("{}")) {
			return;
		}
		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(fragment.getActivity(), result);
			return;
		}

		try {
			JSONObject obj = new JSONObject(result);

			// Ratios from the server are shown as whole percentages
			int activeNum = (int) (obj.getDouble("active") * 100);
			fragment.activeValue.setText(activeNum + "%");
			int replyNum = (int) (obj.getDouble("reply") * 100);
			fragment.replyValue.setText(replyNum + "%");
			int reliabilityNum = (int) (obj.getDouble("reliability") * 100);
			fragment.reliabilityValue.setText(reliabilityNum + "%");

		} catch (JSONException e) {
			// A missing or non-numeric field stops the parse there, so the views after it keep
			// their old text.
			e.printStackTrace();
		}
	}
}
