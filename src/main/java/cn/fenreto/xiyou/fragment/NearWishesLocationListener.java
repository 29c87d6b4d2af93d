/*
 * Takes a location fix for NearWishesFragment and reloads its first page of wishes. Location type
 * 62 stores 0 for both coordinates. Every fix, including that one, is saved and uploaded, and it
 * stops the client.
 */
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
		// Saving and uploading run even in the type 62 case, so the zero coordinates set above are
		// stored and sent.
		LocationUtil.saveLocation();
		WBApplication.locationClient.stop();
		LocationUtil.uploadLocation();
		Log.d("---->lat:lng", "" + AppConfig.LocationInfo.latitude + ":" + AppConfig.LocationInfo.longitude);
		fragment.pageIndex = 1;
		// Both query types restart at page 1. Type 0 uses fetchNearWishes and any other type uses
		// fetchAttentionWishes.
		if (fragment.queryType == 0) {
			fragment.fetchNearWishes(fragment.pageIndex, fragment.pageSize, fragment.gender, fragment.sort, fragment.playingState);
		} else {
			fragment.fetchAttentionWishes(fragment.pageIndex, fragment.pageSize, fragment.gender, fragment.sort, fragment.playingState);
		}
	}

}
