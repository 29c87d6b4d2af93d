/*
 * Loads the gifts offered in the wish detail's gift dialog. An empty reply closes that dialog with
 * a toast. Otherwise the parsed list replaces the activity's gifts, and setupGiftPages rebuilds
 * the pages from it.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.GiftData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class WishGiftListHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;

	WishGiftListHandler(final WishDetailActivity activity) {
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
		String result = new String(responseBody);
		// With nothing to show, the gift dialog is closed rather than left empty.
		if (result.equals("") || result.equals("{}")) {
			LoadingDialogUtil.dismiss();
			ToastUtil.show(activity, "未获取到礼物信息，请稍后重试！");
			activity.giftDialog.dismiss();
			return;
		}
		// 加载出错
		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(activity, result);
			return;
		}

		Gson gson = new Gson();
		// 获取数据
		ArrayList<GiftData> serverList = gson.fromJson(result,
				new WishGiftListTypeToken(this).getType());
		// 清空原有数据
		activity.gifts.clear();
		// The gifts are replaced rather than appended, so reopening the dialog does not duplicate
		// them.
		activity.gifts.addAll(serverList);
		activity.setupGiftPages();
	}
}
