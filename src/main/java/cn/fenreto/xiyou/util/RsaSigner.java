/*
 * Signs a string with SHA1withRSA, using a Base64-encoded PKCS#8 private key, and returns the
 * signature as Base64.
 */
package cn.fenreto.xiyou.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

  private static final String ALGORITHM_RSA = "RSA";
  private static final String SIGN_ALGORITHM = "SHA1WithRSA";
  private static final String CHARSET = "UTF-8";

  /**
   * Content is signed as UTF-8 bytes. Any failure, such as a malformed key, prints a stack trace
   * and returns null, so callers must check for null.
   */
  public static String sign(String content, String privateKey) {
    String str = null;
    try {
      PKCS8EncodedKeySpec spec =
          new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
      KeyFactory fac = KeyFactory.getInstance(ALGORITHM_RSA);
      PrivateKey key = fac.generatePrivate(spec);
      Signature sign = Signature.getInstance(SIGN_ALGORITHM);
      sign.initSign(key);
      sign.update(content.getBytes(CHARSET));
      str = Base64Codec.encode(sign.sign());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return str;
  }
}
