// Stand-in for the TLS sign-in SDK's body cipher, written from the calls in tencent.tls.packet
// (BasePacket.decryptBody, ComplexRequestPacket). It hands on to the JDK: AES with a 16-byte key made by
// MD5 from the given key. decrypt answers null when the bytes do not decrypt, as the caller checks.
package tencent.tls.tools;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TlsCipher {

    public static byte[] encrypt(byte[] data, int offset, int length, byte[] key) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data, offset, length);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, int offset, int length, byte[] key) {
        try {
            return cipher(Cipher.DECRYPT_MODE, key).doFinal(data, offset, length);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
        byte[] k = MessageDigest.getInstance("MD5").digest(key == null ? new byte[0] : key);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c;
    }
}
