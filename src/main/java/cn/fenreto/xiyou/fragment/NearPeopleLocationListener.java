/*
 * Takes a location fix for NearPeopleFragment and reloads its first page of nearby people.
 * Location type 62 stores 0 for both coordinates and leaves the client running without saving or
 * uploading. Any other fix is stored, saved and uploaded, and it stops the client.
 */
package cn.fenreto.xiyou.fragment;

import android.util.Log;

import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.util.LocationUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import api.AppConfig;

class NearPeopleLocationListener implements BDLocationListener {

	final NearPeopleFragment fragment;

	NearPeopleLocationListener(NearPeopleFragment fragment) {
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
			LocationUtil.saveLocation();
			LocationUtil.uploadLocation();
			WBApplication.locationClient.stop();
		}
		Log.d("---->lat:lng", "" + AppConfig.LocationInfo.latitude + ":" + AppConfig.LocationInfo.longitude);
		// Every fix, including type 62, restarts paging at page 1.
		fragment.pageIndex = 1;
		fragment.loadPeople(fragment.pageIndex, fragment.pageSize, fragment.gender, fragment.period);
	}

}
