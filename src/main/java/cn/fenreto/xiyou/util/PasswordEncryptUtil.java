/*
 * Hashes the UTF-8 bytes of a password with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters.
 */
package cn.fenreto.xiyou.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密工具类。
 */
public class PasswordEncryptUtil {

  /**
   * 返回密码的MD5摘要（32位小写十六进制）。
   */
  public static String encrypt(String password) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        // The mask turns the signed byte into 0..255, so -1 prints as "ff", and %02x pads small
        // values, so 5 prints as "05".
        sb.append(String.format("%02x", b & 0xFF));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      // MD5 and UTF-8 are both required on every Java platform, so these catches only wrap the
      // checked exceptions as unchecked ones.
      throw new IllegalStateException(e);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
