/*
 * Renders server timestamps as relative Chinese phrases, and remaining seconds as day, hour and
 * minute text. Both overloads use integer division, so every unit is rounded down.
 */
package cn.fenreto.xiyou.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示工具类。
 */
public class TimeFormatter {

  /**
   * 把服务器时间（如 2015-10-01T12:30:45 或 2015-10-01 12:30:45）转为“刚刚”“5分钟前”“3小时前”“2天前”，
   * 30天以上显示日期。无法解析时原样返回，null时返回""。
   */
  public static String format(String time) {
    if (StringUtil.isEmpty(time)) {
      return "";
    }
    // The T separator becomes a space and fractional seconds are cut, so 2015-10-01T12:30:45.123
    // becomes 2015-10-01 12:30:45 before parsing.
    String text = time.replace('T', ' ');
    int dot = text.indexOf('.');
    if (dot > 0) {
      text = text.substring(0, dot);
    }
    Date date;
    try {
      // Parsed in the device's default time zone; parse(String) ignores any text left after the
      // seconds.
      date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
    } catch (ParseException e) {
      return time;
    }
    // A time in the future gives a negative count and shows as 刚刚.
    long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
    if (minutes < 1) {
      return "刚刚";
    } else if (minutes < 60) {
      return minutes + "分钟前";
    } else if (minutes < 24 * 60) {
      // For example, 150 minutes gives 2小时前, and 2700 minutes falls through to 1天前.
      return minutes / 60 + "小时前";
    } else if (minutes < 30 * 24 * 60) {
      return minutes / (24 * 60) + "天前";
    }
    // From 43200 minutes on, only the date is shown.
    return new SimpleDateFormat("yyyy-MM-dd").format(date);
  }

  /**
   * 把愿望剩余时间（秒）转为“2天3小时”“3小时20分钟”“20分钟”，不大于0时为“已结束”。
   */
  public static String format(int restSeconds) {
    if (restSeconds <= 0) {
      return "已结束";
    }
    // For example, 97500 s gives 1625 minutes, 27 hours and 1 day, shown as 1天3小时; the leftover
    // minutes are dropped once there are days.
    int minutes = restSeconds / 60;
    int hours = minutes / 60;
    int days = hours / 24;
    if (days > 0) {
      return days + "天" + hours % 24 + "小时";
    } else if (hours > 0) {
      return hours + "小时" + minutes % 60 + "分钟";
    }
    // Under a minute, for example 30 s, shows as 1分钟 rather than 0分钟.
    return Math.max(minutes, 1) + "分钟";
  }
}
