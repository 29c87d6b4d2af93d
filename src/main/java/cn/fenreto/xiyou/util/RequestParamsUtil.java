/*
 * Adds the current user id and token from AppConfig to a request's parameters under two fixed
 * keys.
 */
package cn.fenreto.xiyou.util;

import com.loopj.android.http.RequestParams;

import api.AppConfig;

/**
 * 请求参数工具类。
 */
public class RequestParamsUtil {

  /**
   * 添加每个请求都要带的公共参数：当前用户ID和登录凭证。未登录时两者为null，loopj不会发送null值。
   */
  public static void addCommonParams(RequestParams params) {
    params.put("EntryUser", AppConfig.currentUserId);
    params.put("EntrySecret", AppConfig.currentToken);
  }
}
