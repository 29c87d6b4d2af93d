/*
 * Handles the reply to the isExistCrowdFundingUrl check for PublishedWishActivity. An auth error
 * goes to AuthErrorHandler, a JSON state of 1 calls loadJoinedFund, and any other state opens
 * PublishFundActivity. Empty or "{}" bodies do nothing, malformed JSON is only printed, and a
 * network failure shows a toast.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.ToastUtil;

/**
 * @描述 isExistCrowdFundingUrl 的处理类
 */
class CheckPublishStateHandler extends AsyncHttpResponseHandler {
  final PublishedWishActivity activity;

  CheckPublishStateHandler(PublishedWishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    // Decodes with the platform default charset.
    String str = new String(responseBody);
    ToastUtil.log(activity.tag, AppConfig.ApiUrls.isExistCrowdFundingUrl + str);
    if (!str.equals("") && !str.equals("{}")) {
	  // 若获取的数据存在，尝试解析登录信息
	  if (AuthErrorHandler.isAuthError(str)) {
        AuthErrorHandler.handleServerError(activity, str);
	  } else {
        try {
          JSONObject jsonObject = new JSONObject(str);
          int state = jsonObject.getInt("state");
          // For example, {"state":1} loads the joined fund, while {"state":0} opens the publish
          // screen. A missing or non-integer state throws and is only printed.
          if (state == 1) {
            activity.loadJoinedFund();
          } else {
            Intent intent = new Intent(activity, PublishFundActivity.class);
            activity.startActivity(intent);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
	  }
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
    ToastUtil.show(activity, "网络请求失败，请稍后重试！");
  }
}
