// Stand-in for the Baidu location SDK's client: a device whose fix comes from the Java system
// properties xiyou.lat, xiyou.lng and xiyou.city (defaults below). start() posts one fix to every
// registered listener on the main Looper; listeners registered right after start() still get it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = readFix();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation readFix() {
        try {
            double lat = Double.parseDouble(System.getProperty("xiyou.lat", "39.9087"));
            double lng = Double.parseDouble(System.getProperty("xiyou.lng", "116.3975"));
            String city = option.needAddress ? System.getProperty("xiyou.city", "北京市") : null;
            return new BDLocation(BDLocation.TYPE_FIX, lat, lng, city);
        } catch (NumberFormatException e) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null);
        }
    }
}
