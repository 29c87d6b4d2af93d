/*
 * Fills the paged wallet record list. Page 1 replaces the records and later pages append.
 * pageIndex is decremented on failure and on an empty later page so that it points back at the
 * last page that loaded. The pull-to-refresh indicator is stopped on every outcome.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WalletRecordData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class WalletListHandler extends AsyncHttpResponseHandler {
	final WalletActivity activity;

	WalletListHandler(final WalletActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtil.show(activity, "网络请求失败，请稍后重试！");
		/*
		 * 请求失败时，给pageIndex-1，重置为接口请求失败前pageIndex。
		 */
		activity.pageIndex--;
		activity.listView.onRefreshComplete();
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		// Stopped before any early return so the list never stays in its refreshing state.
		activity.listView.onRefreshComplete();
		String result = new String(responseBody);
		if (StringUtil.isEmpty(result) || result.equals("{}")) {
			// Example: an empty page 1 clears the list and says there are no records; an empty
			// page 3 keeps the records and drops pageIndex to 2.
			if (activity.pageIndex == 1) {
				activity.records.clear();
				activity.walletAdapter.notifyDataSetChanged();
				ToastUtil.show(activity, "钱包还没有任何记录哟~");
			} else {
				ToastUtil.show(activity, "没有更多啦~");
				/*
				 * 最后一页请求数据为空时，给pageIndex-1
				 */
				activity.pageIndex--;
			}
			return;
		}
		// 加载出错
		if (AuthErrorHandler.isAuthError(result)) {
			// Returns before parsing, so the records stay as they were.
			AuthErrorHandler.handleServerError(activity, result);
			return;
		}

		Gson gson = new Gson();
		// 获取数据
		ArrayList<WalletRecordData> serverList = gson.fromJson(result,
				new WalletListTypeToken(this).getType());
		// 如果是第一页，清空原有数据
		if (activity.pageIndex == 1) {
			// Clearing first makes a refresh of page 1 replace the records instead of duplicating
			// them.
			activity.records.clear();
		}
		activity.records.addAll(serverList);
		activity.walletAdapter.notifyDataSetChanged();
	}
}
