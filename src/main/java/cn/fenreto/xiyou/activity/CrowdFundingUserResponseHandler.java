/*
 * Loads the crowdfunding user record for the wish and opens the donate dialog with its crowd data.
 * Both values are stored on the activity before the dialog opens, because the donate handler later
 * reads and updates fundingUserData.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.CrowdFundingUserGetData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class CrowdFundingUserResponseHandler extends AsyncHttpResponseHandler {
	final WishDetailActivity activity;
	CrowdFundingUserResponseHandler(WishDetailActivity activity) {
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
		// Unlike most handlers here, an empty body counts as a failure and shows the network error
		// toast.
		if (response.equals("{}") || response.equals("")) {
			ToastUtil.show(activity, "网络请求失败，请稍后重试！");
			return;
		}

		if (AuthErrorHandler.isAuthError(response)) {
			AuthErrorHandler.handleServerError(activity, response);
			return;
		}
		Gson gson = new Gson();

		ArrayList<CrowdFundingUserGetData> fundingDatas = gson.fromJson(response,
				new CrowdFundingUserListTypeToken2(this).getType());
		// Only the first record of the parsed array is used.
		activity.fundingUserData = fundingDatas.get(0);
		activity.fundingData = activity.fundingUserData.getCrowd();
		activity.showFundDialog(activity.fundingData);
	}

}
