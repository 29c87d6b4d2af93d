// Stand-in for the Baidu location SDK's listener interface (written from the app's callers).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
