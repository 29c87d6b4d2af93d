// Stand-in for the Baidu location SDK's fix object (written from the app's callers).
package com.baidu.location;

public class BDLocation {
    /** Type of a failed fix; the app also compares the literal 62. */
    public static final int TypeCriteriaException = 62;
    static final int TYPE_FIX = 61;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
