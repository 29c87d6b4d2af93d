// Stand-in for the TLS sign-in SDK's byte helper class tencent.tls.tools.util, written from the calls
// in the project's tencent.tls.packet builders. The byte helpers do their real work (big-endian).
package tencent.tls.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class util {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void int8_to_buf(byte[] buf, int offset, int value) {
        buf[offset] = (byte) value;
    }

    public static void int16_to_buf(byte[] buf, int offset, int value) {
        buf[offset] = (byte) (value >>> 8);
        buf[offset + 1] = (byte) value;
    }

    public static void int32_to_buf(byte[] buf, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            buf[offset + i] = (byte) (value >>> (24 - 8 * i));
        }
    }

    /** Writes the low 32 bits of value in 4 bytes. */
    public static void int64_to_buf32(byte[] buf, int offset, long value) {
        int32_to_buf(buf, offset, (int) value);
    }

    public static void int64_to_buf(byte[] buf, int offset, long value) {
        for (int i = 0; i < 8; i++) {
            buf[offset + i] = (byte) (value >>> (56 - 8 * i));
        }
    }

    public static int buf_to_int16(byte[] buf, int offset) {
        return ((buf[offset] & 0xff) << 8) | (buf[offset + 1] & 0xff);
    }

    public static long buf_to_int64(byte[] buf, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (buf[offset + i] & 0xff);
        }
        return value;
    }

    public static int get_rand_32() {
        return RANDOM.nextInt();
    }

    /** Current time in seconds. */
    public static long get_server_cur_time() {
        return System.currentTimeMillis() / 1000L;
    }

    /** A 16-byte key made from the ticket key and its hash value (MD5 over both). */
    public static byte[] getS2(byte[] key, long hash) {
        byte[] buf = new byte[(key == null ? 0 : key.length) + 8];
        if (key != null) {
            System.arraycopy(key, 0, buf, 0, key.length);
        }
        int64_to_buf(buf, buf.length - 8, hash);
        try {
            return MessageDigest.getInstance("MD5").digest(buf);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
