/*
 * Loads one wish and fills the detail screen. It parses the reply into wishData, splits the
 * comma-separated sponsor amounts into the activity's amounts array, and collects each update's
 * image source into tagNames. It then shows the first update's image, loads that update's comments
 * and calls placeholder(). On failure it only dismisses the loading dialog.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;

class WishDetailLoadHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;

	WishDetailLoadHandler(final WishDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoadingDialogUtil.dismiss();
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoadingDialogUtil.dismiss();
		String result = new String(responseBody);
		// Unlike the StringUtil checks elsewhere, this compares directly, so a null body throws
		// here.
		if (result.equals("") || result.equals("{}")) {
			return;
		}

		// 加载出错
		if (AuthErrorHandler.isAuthError(result)) {
			AuthErrorHandler.handleServerError(activity, result);
			return;
		}

		Gson gson = new Gson();
		String[] moneyStrs;
		activity.wishData = gson.fromJson(result, WishesData.class);
		// Example: "10,20,50" fills amounts[0..2] with 10, 20 and 50. amounts must be at least as
		// long as the parts, and each part must be an integer, or the loop throws.
		moneyStrs = activity.wishData.getAmountOfMoneySponsor().split(",");
		for (int i = 0; i < moneyStrs.length; i++) {
			activity.amounts[i] = Integer
					.parseInt(moneyStrs[i]);
		}
		// The raw cast relies on getImgAudioList returning a list whose elements provide
		// getImgSrc.
		activity.wishUpdates = (ArrayList) activity.wishData.getImgAudioList();
		// 显示发布者昵称
		activity.usernameText.setText(activity.wishData.getPublishUser()
				.getNickname());
		// 愿望状态不为0时隐藏操作按钮
		if (activity.wishData.getState() != 0) {
			// A state other than 0 hides the owner's action buttons.
			activity.hideOwnerActions();
		}
		// tagNames is cleared and rebuilt in update order, so index 0 always matches
		// wishUpdates.get(0).
		activity.tagNames.clear();
		for (int i = 0; i < activity.wishUpdates.size(); i++) {
			activity.tagNames.add(
					activity.wishUpdates.get(i).getImgSrc());
		}
		// Both the image and the comments use element 0, so at least one update is expected.
		ImageLoader.getInstance().displayImage(
				activity.tagNames.get(0), activity.firstUpdateImage);
		activity.loadUpdateComments(activity.wishUpdates.get(0));
		activity.placeholder();
	}
}
