/*
 * Fetches the live records for a wish, parses them with Gson and hands the list to the activity's
 * gift chart. An empty or {} body shows a no-data toast instead of a chart.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveRecord;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class LiveRecordListResponseHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;

	LiveRecordListResponseHandler(WishDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		String response = new String(responseBody);
		if (StringUtil.isEmpty(response) || response.equals("{}")) {
			ToastUtil.show(activity, "暂无数据~");
			return;
		}
		if (AuthErrorHandler.isAuthError(response)) {
			AuthErrorHandler.handleServerError(activity, response);
			return;
		}
		Gson gson = new Gson();

		// The TypeToken subclass keeps the LiveRecord element type, which a raw ArrayList class
		// would lose to erasure.
		ArrayList<LiveRecord> records = gson.fromJson(response, new LiveRecordListTypeToken2(this).getType());
		activity.showGiftChart(records);
	}

}
