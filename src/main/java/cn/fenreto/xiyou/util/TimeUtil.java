/*
 * Returns the wall-clock time in milliseconds since the epoch, as System.currentTimeMillis does.
 */
package cn.fenreto.xiyou.util;

/**
 * 时间工具类。
 */
public class TimeUtil {

  /**
   * 当前时间（毫秒）。
   */
  public static long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
