/*
 * Posts a system message from the current user to toUserID, with content and an extra data string.
 * The reply goes to SystemMsgHandler, which reports nothing back.
 */
package cn.fenreto.xiyou.util;

import com.loopj.android.http.RequestParams;

import api.AppConfig;

public class SystemMsgSender {

  private static String TAG = "SystemMsgUtil";


  public static void sendSystemMessage(String content, String data, long toUserID) {
    RequestParams params = new RequestParams();
    RequestParamsUtil.addCommonParams(params);
    params.put("userID", AppConfig.currentUserId);
    params.put("toUserID", toUserID);
    params.put("content", content);
    params.put("extra", data);
    // The full parameter set is logged under TAG before the post.
    ToastUtil.log(TAG, params.toString());
    HttpUtil.post(AppConfig.ApiUrls.publishSystemMessageUrl, params, new SystemMsgHandler());
  }



}
