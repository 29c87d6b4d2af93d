package cn.fenreto.xiyou.fragment;

import android.util.Log;

import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.util.LocationUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import api.AppConfig;

class NearWishesLocationListener implements BDLocationListener {

	final NearWishesFragment fragment;

	NearWishesLocationListener(NearWishesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location.getLocType() == 62) {
			AppConfig.LocationInfo.latitude = 0;
			AppConfig.LocationInfo.longitude = 0;
		} else {
			AppConfig.LocationInfo.latitude = location.getLatitude();
			AppConfig.LocationInfo.longitude = location.getLongitude();
		}
		// The location is saved and uploaded and the client is stopped even for type 62, so 0,0 is
		// stored as the location.
		LocationUtil.saveLocation();
		WBApplication.locationClient.stop();
		LocationUtil.uploadLocation();
		Log.d("---->lat:lng", "" + AppConfig.LocationInfo.latitude + ":" + AppConfig.LocationInfo.longitude);
		fragment.pageIndex = 1;
		// Both modes restart at page 1. Mode 0 uses loadWishes and any other mode uses
		// loadMoreWishes.
		if (fragment.mode == 0) {
			fragment.loadWishes(fragment.pageIndex, fragment.pageSize, fragment.type, fragment.sort, fragment.keyword);
		} else {
			fragment.loadMoreWishes(fragment.pageIndex, fragment.pageSize, fragment.type, fragment.sort, fragment.keyword);
		}
	}

}
