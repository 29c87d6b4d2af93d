/*
 * Null-safe checks for empty strings, mobile numbers and passwords using precompiled patterns;
 * null gives true from isEmpty and false from the two validators.
 */
package cn.fenreto.xiyou.util;

import java.util.regex.Pattern;

/**
 * 字符串工具类。
 */
public class StringUtil {

  /**
   * A 1, then a digit from 3 to 9, then nine more digits: 13800000301 matches, and 12800000301
   * does not.
   */
  private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

  /**
   * 6-15位，只含字母和数字，至少包含一位数字和一位字母。
   */
  private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,15}$");

  /**
   * null或""时返回true。
   */
  public static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }

  /**
   * 是否为11位手机号。
   */
  public static boolean isMobile(String mobile) {
    return mobile != null && MOBILE.matcher(mobile).matches();
  }

  /**
   * 是否为合法密码。
   */
  public static boolean isValidPassword(String password) {
    return password != null && PASSWORD.matcher(password).matches();
  }
}
