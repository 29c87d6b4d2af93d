/*
 * Copies each Baidu location fix into the shared AppConfig.LocationInfo fields that LocationUtil
 * later saves or uploads. It then stops WBApplication.locationClient, so the client halts after
 * the first fix it delivers.
 */
package cn.fenreto.xiyou.util;

import android.util.Log;

import cn.fenreto.xiyou.application.WBApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import api.AppConfig;

/**
 * 地理位置信息接收器。
 */
class LocationReceiver implements BDLocationListener {
  @Override
  public void onReceiveLocation(BDLocation location) {
    // On TypeCriteriaException the coordinates become 0,0 and the city "未知". uploadLocation would
    // send those values as they are.
    if (location.getLocType() == BDLocation.TypeCriteriaException) {
      AppConfig.LocationInfo.latitude = 0;
      AppConfig.LocationInfo.longitude = 0;
      AppConfig.LocationInfo.cityName = "未知";
    } else {
      AppConfig.LocationInfo.latitude = location.getLatitude();
      AppConfig.LocationInfo.longitude = location.getLongitude();
      AppConfig.LocationInfo.cityName = location.getCity();
      ToastUtil.log("TAG", AppConfig.LocationInfo.cityName);
    }
    // 输出调试信息
    Log.d("---->lat:lng", AppConfig.LocationInfo.latitude +
        ":" + AppConfig.LocationInfo.longitude);
    // 停止定位
    WBApplication.locationClient.stop();
  }
}
