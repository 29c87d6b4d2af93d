/*
 * Ties location data to the user and the server. startLocation registers a LocationReceiver, which
 * fills AppConfig.LocationInfo. saveLocation copies those coordinates onto AppConfig.currentUser.
 * uploadLocation and updateLoginTime post the common params plus the current user ID, and their
 * replies are only logged by their handlers. No method waits for a fix, so each uses whatever
 * LocationInfo holds when it is called.
 */
package cn.fenreto.xiyou.util;

import cn.fenreto.xiyou.application.WBApplication;

import com.loopj.android.http.RequestParams;

import api.AppConfig;

/**
 * 地理位置工具类。
 */
public class LocationUtil {

  /**
   * 注册定位监听。
   */
  public static void startLocation() {
    // Each call registers one more receiver. This method does not start the client itself.
    WBApplication.locationClient.registerLocationListener(new LocationReceiver());
  }

  /**
   * 将LocationInfo中的经纬度保存到当前用户信息中（未加载用户信息时不保存）。
   */
  public static void saveLocation() {
    if (AppConfig.currentUser != null) {
      AppConfig.currentUser.setLatitude(AppConfig.LocationInfo.latitude);
      AppConfig.currentUser.setLongitude(AppConfig.LocationInfo.longitude);
    }
  }

  /**
   * 将地理位置信息发布到服务器。
   */
  public static void uploadLocation() {
    RequestParams params = new RequestParams();
    RequestParamsUtil.addCommonParams(params);
    params.put("userID", AppConfig.currentUserId);
    // These are the values from the latest receiver callback, or 0,0 and "未知" after a failed fix.
    params.put("latitude", AppConfig.LocationInfo.latitude);
    params.put("longitude", AppConfig.LocationInfo.longitude);
    params.put("cityName", AppConfig.LocationInfo.cityName);
    ToastUtil.log("TAG", AppConfig.ApiUrls.modifyUserLongitudeLatitudeUrl + "----params--->" + params.toString());
    HttpUtil.post(AppConfig.ApiUrls.modifyUserLongitudeLatitudeUrl, params, new UpdateLocationHandler());
  }

  /**
   * 将用户最后登录时间写入服务器。
   */
  public static void updateLoginTime() {
    RequestParams params = new RequestParams();
    RequestParamsUtil.addCommonParams(params);
    params.put("userID", AppConfig.currentUserId);
    HttpUtil.post(AppConfig.ApiUrls.updateLastLoginTimeUrl, params, new UpdateLoginTimeHandler());
  }
}
