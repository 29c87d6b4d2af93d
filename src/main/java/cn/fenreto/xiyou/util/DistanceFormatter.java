/*
 * Computes the great-circle distance between two coordinates with the haversine formula, and
 * formats meters for display.
 */
package cn.fenreto.xiyou.util;

/**
 * 距离工具类。
 */
public class DistanceFormatter {

  /**
   * The equatorial radius in meters, treating the Earth as a sphere.
   */
  private static final double EARTH_RADIUS = 6378137.0;

  /**
   * 两个经纬度之间的距离（米）。
   */
  public static int getDistance(double lat1, double lng1, double lat2, double lng2) {
    double radLat1 = Math.toRadians(lat1);
    double radLat2 = Math.toRadians(lat2);
    double a = radLat1 - radLat2;
    double b = Math.toRadians(lng1) - Math.toRadians(lng2);
    double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
        + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
    // The result is rounded to whole meters. For example, points one degree of latitude apart give
    // 111319.
    return (int) Math.round(s * EARTH_RADIUS);
  }

  /**
   * 距离显示文字：1000米以内为“850m”，以上为“1.2km”。
   */
  public static String formatDistance(int meters) {
    if (meters < 1000) {
      return meters + "m";
    }
    // For example, 1234 becomes "1.2km". String.format uses the default locale, so some locales
    // print a comma.
    return String.format("%.1fkm", meters / 1000.0);
  }
}
