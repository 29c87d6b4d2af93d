// Stand-in for the TLS sign-in SDK's codec helper, written from the calls in tencent.tls.packet.HashedPacket:
// toBytes turns a hex string into bytes, digest hands on to the JDK's MD5 (16 bytes, as the packet expects).
package tencent.tls.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TlsCodec {

    public static byte[] toBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
