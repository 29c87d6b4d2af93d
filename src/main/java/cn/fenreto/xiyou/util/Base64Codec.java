/*
 * Converts between bytes and standard Base64 text, using the alphabet A–Z, a–z, 0–9, + and / with
 * = padding. Both directions share two lookup tables filled once in the static block. ENCODE_TABLE
 * maps a 6-bit value to its character, and DECODE_TABLE maps an ASCII code back to its 6-bit value
 * or -1. encode walks the input three bytes at a time and pads a short final group. decode strips
 * whitespace, checks the length, decodes all full groups, then handles the last group by its
 * padding.
 */
package cn.fenreto.xiyou.util;

/**
 * base64编码
 */
public final class Base64Codec {

    private static final char PAD_CHAR = '=';
    private static final int BITS_PER_GROUP = 24;
    private static final int BITS_PER_HALF_GROUP = 16;
    private static final int BITS_PER_BYTE = 8;
    private static final int ASCII_LIMIT = 128;
    /**
     * A byte with its sign bit set gives a nonzero result when ANDed with this, which is how
     * encode tells negative bytes apart.
     */
    private static final int BYTE_HIGH_BIT = -128;
    private static final int NIBBLE_BITS = 4;

    private static final char[] ENCODE_TABLE = new char[64];
    /**
     * Indexed by char code 0–127; isValidChar checks that bound before any lookup.
     */
    private static final byte[] DECODE_TABLE = new byte[ASCII_LIMIT];

    /**
     * decode table 大小表示ASCII的大小(0-127)
     * encode table 大小为64(2^6)
     */
    static {
        /**
         * decode table
         * 初始化为-1，用-1表示解码表中没有的字符串
         */

        for(int i = 0;i < ASCII_LIMIT ;i++){
            // Every character outside the alphabet keeps -1, including '=' and whitespace.
            DECODE_TABLE[i] = -1;
        }
        //A-Z
        for(int i = 'Z';i >= 'A';i--){
            // The values follow the alphabet order: 'A'..'Z' → 0..25, 'a'..'z' → 26..51, '0'..'9'
            // → 52..61, then '+' → 62 and '/' → 63, the exact inverse of ENCODE_TABLE.
            DECODE_TABLE[i] = (byte)(i - 'A');
        }
        //a-z
        for(int i = 'z';i >= 'a';i--){
            DECODE_TABLE[i] = (byte)(i - 'a' + 26);
        }
        //0-9
        for(int i = '9';i >= '0';i--){
            DECODE_TABLE[i] = (byte)(i - '0' + 52);
        }
        //+ /
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        /**
         * encode table
         */
        //填满A-Z
        for(int i = 0;i <= 25 ;i++){
            ENCODE_TABLE[i] = (char)('A' + i);
        }
        //填满a-z
        for(int i = 26,j = 0;i <= 51 ;i++,j++){
            ENCODE_TABLE[i] = (char)('a' + j);
        }
        //填满0-9
        for(int i = 52,j = 0;i <= 61;i++,j++){
            ENCODE_TABLE[i] = (char)('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }


    /**
     * Removes all whitespace from an array of chars
     *
     * @param data The data to strip of whitespace
     * @return The new size of the array
     */
    private static int stripWhitespace(final char data[]) {
        // Compacts in place: kept characters move to the front, and the returned count marks where
        // they end. Slots past that count keep old values and must be ignored. A null array gives
        // 0.
        int cur = 0;
        if(data != null){
            for(char c : data){
                //跳过空白字符
                if(!isWhitespace(c)){
                    data[cur++] = c;
                }
            }
        }

        return cur;
    }

    /**
     * Converts binary data into base64 encoded characters
     *
     * @param binaryData Array containing binaryData
     * @return a String containing base64 characters, null for null input or "" for empty input
     */

    public static String encode(final byte[] binaryData) {
        //情况判定
        if(binaryData == null){
            return null;
        }
        // Works in bits, so the remainder after 24-bit groups is 0, 8 or 16, matching 0, 1 or 2
        // leftover bytes.
        final int lengthDataBits = binaryData.length * BITS_PER_BYTE;
        if(lengthDataBits == 0){
            return "";
        }else{
            //剩余的位数
            final int remainBits = lengthDataBits % BITS_PER_GROUP;
            final int remainGroup = lengthDataBits / BITS_PER_GROUP;

            //得到6个bit为一组长度(包含padding机制)
            final int resultLengthChars = remainBits != 0 ?  remainGroup + 1 : remainGroup;

            //储存的结果(有=的)
            final char[] result = new char[resultLengthChars * 4];
            int index  = 0;
            int dataIndex = 0;
            for(int i = 0;i < remainGroup;i++){
                byte data1 = binaryData[dataIndex++];
                byte data2 = binaryData[dataIndex++];
                byte data3 = binaryData[dataIndex++];
                // Each 3-byte group splits into four 6-bit indexes: the top 6 bits of data1;
                // data1's low 2 bits with data2's top 4; data2's low 4 bits with data3's top 2;
                // and data3's low 6 bits.
                byte lowNibble = (byte)(data2 & 0xf);
                byte lowBits = (byte)(data1 & 0x3);

                // 有符号右移后去掉符号扩展的高位
                byte val1 =
                        ((data1 & BYTE_HIGH_BIT) == 0) ? (byte)(data1 >> 2)
                                                       : (byte)((data1) >> 2 ^ 0xc0);
                // Example of the sign-bit clearing for val1: data1 = -1 (0xFF) shifts to all ones,
                // XOR 0xc0 clears bits 6 and 7, and the byte cast leaves 63. val2 and val3 clear 4
                // and 6 high bits the same way.
                byte val2 =
                        ((data2 & BYTE_HIGH_BIT) == 0) ? (byte)(data2 >> 4)
                                                       : (byte)((data2) >> 4 ^ 0xf0);
                byte val3 =
                        ((data3 & BYTE_HIGH_BIT) == 0) ? (byte)(data3 >> 6)
                                                       : (byte)((data3) >> 6 ^ 0xfc);
                // Every index stays within 0–63. val2 is 0–15 and lowBits << 4 adds 0, 16, 32 or
                // 48; val3 is 0–3 and lowNibble << 2 adds 0–60.
                result[index++] = ENCODE_TABLE[val1];
                result[index++] = ENCODE_TABLE[val2 | (lowBits << 4)];
                result[index++] = ENCODE_TABLE[val3 | (lowNibble << 2)];
                result[index++] = ENCODE_TABLE[data3 & 0x3f];
            }

            //padding == 情况
            if(remainBits == BITS_PER_BYTE){
                byte data1 = binaryData[dataIndex];
                byte lowBits = (byte)(data1 & 0x3);
                byte val1 =
                        ((data1 & BYTE_HIGH_BIT) == 0) ? (byte)(data1 >> 2)
                                                           : (byte)((data1) >> 2 ^ 0xc0);
                result[index++] = ENCODE_TABLE[val1];
                result[index++] = ENCODE_TABLE[lowBits << 4];
                result[index++] = PAD_CHAR;
                result[index++] = PAD_CHAR;
            }
            //padding = 情况
            else if(remainBits == BITS_PER_HALF_GROUP){
                // Two leftover bytes yield three characters, the third holding data2's low 4 bits
                // followed by two zero bits, then one pad.
                byte data1 = binaryData[dataIndex];
                byte data2 = binaryData[dataIndex + 1];
                byte lowNibble = (byte)(data2 & 0xf);
                byte lowBits = (byte)(data1 & 0x3);

                byte val1 =
                        ((data1 & BYTE_HIGH_BIT) == 0) ? (byte)(data1 >> 2)
                                                       : (byte)((data1) >> 2 ^ 0xc0);
                byte val2 =
                        ((data2 & BYTE_HIGH_BIT) == 0) ? (byte)(data2 >> 4)
                                                       : (byte)((data2) >> 4 ^ 0xf0);
                result[index++] = ENCODE_TABLE[val1];
                result[index++] = ENCODE_TABLE[val2 | (lowBits << 4)];
                result[index++] = ENCODE_TABLE[lowNibble << 2];
                result[index++] = PAD_CHAR;
            }

            return new String(result);
        }
    }

    /**
     * Checks whether a character is white space
     *
     * @param octect The character to test
     * @return true if octet is white space
     */
    private static boolean isWhitespace(final char octect) {
        // Only space, carriage return, line feed and tab are stripped; any other control character
        // makes decode return null.
        return octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9;
    }


    /*Base64 padding equals */
    private static boolean isPad(final char octet) {
        return octet == PAD_CHAR;
    }

    /**
     * If octet is in base64 alphabet
     *
     * @param octet The value to test
     * @return true if the octet is base64 character
     */
    private static boolean isValidChar(final char octet) {
        // The bound check comes first, so chars of 128 or more never index past the table. '='
        // fails this test, which is how decode tells padding from data.
        return octet < ASCII_LIMIT && DECODE_TABLE[octet] != -1;
    }

    /**
     * Decodes all of the provided data
     *
     * @param base64Data String containing Base64 data
     * @return Array containing decoded data, or null if the data is invalid.
     */
    public static byte[] decode(final String base64Data) {
        if (base64Data == null) {
            return null;
        }

        char[] charArray = base64Data.toCharArray();

        int numWhitespace = stripWhitespace(charArray);

        // Holds the count of non-whitespace characters left at the front of charArray.
        int statusCharLength = numWhitespace;

        // Padded Base64 text without whitespace has a length that is a multiple of 4; any other
        // length is rejected before decoding.
        if (statusCharLength % 4 != 0) {
            return null;
        }

        if (statusCharLength == 0) {
            // Empty or whitespace-only input decodes to an empty array, not null.
            return new byte[0];
        }

        int sepCnt = statusCharLength / 4;
        // Sized for full groups only; a padded last group is handled by copying into a shorter
        // array below.
        byte[] bytes = new byte[sepCnt * 3];
        int cdex = 0;
        int bdex = 0;
        // Every group except the last must hold four alphabet characters, so an '=' before the
        // final group makes the result null.
        for (int z = 0; z < sepCnt - 1; ++z) {
            if (!isValidChar(charArray[cdex])) {
                return null;
            } else if (!isValidChar(charArray[cdex + 1])) {
                return null;
            } else if (!isValidChar(charArray[cdex + 2])) {
                return null;
            } else if (!isValidChar(charArray[cdex + 3])) {
                return null;
            }

            byte[] bits = new byte[4];
            bits[0] = DECODE_TABLE[charArray[cdex++]];
            bits[1] = DECODE_TABLE[charArray[cdex++]];
            bits[2] = DECODE_TABLE[charArray[cdex++]];
            bits[3] = DECODE_TABLE[charArray[cdex++]];

            // Rebuilds 24 bits from four 6-bit values. Each byte cast keeps the low 8 bits, so in
            // the third byte bits[2] << 6 contributes only bits[2]'s low 2 bits.
            bytes[bdex++] = (byte) ((bits[0] << 2) | (bits[1]  >> 4));
            bytes[bdex++] = (byte) (((bits[1]  & 0x0f) << 4) | ((bits[2]  >> 2) & 0x0f));
            bytes[bdex++] = (byte) ((bits[2]  << 6) | bits[3]);
        }

        // The first two characters of the last group must be data, since any group carries at
        // least one full byte.
        if (!isValidChar(charArray[cdex])) {
            return null;
        }
        if (!isValidChar(charArray[cdex + 1])) {
            return null;
        }

        byte d1 = DECODE_TABLE[charArray[cdex++]];
        byte d2 = DECODE_TABLE[charArray[cdex++]];

        char c3 = charArray[cdex++];
        char c4 = charArray[cdex++];

        // 最后一组没有padding
        if (isValidChar(c3) && isValidChar(c4)) {
            byte d3 = DECODE_TABLE[c3];
            byte d4 = DECODE_TABLE[c4];

            bytes[bdex++] = (byte) ((d1 << 2) | (d2  >> 4));
            bytes[bdex++] = (byte) (((d2  & 0x0f) << 4) | ((d3 >> 2) & 0x0f));
            bytes[bdex++] = (byte) ((d3 << 6) | d4);
            return bytes;
        }

        // 最后一组为 xx==
        if (isPad(c3) && isPad(c4)) {
            // With two pads, only d1 and the top 2 bits of d2 are data, so nonzero low 4 bits in
            // d2 return null. Example: "TQ==" gives d1 = 19 and d2 = 16, whose low bits are 0, and
            // the byte is (19 << 2) | (16 >> 4) = 77.
            if ((d2 & 0xf) != 0) {
                return null;
            }

            // Keeps the bytes decoded from full groups and adds one slot, which bdex already
            // points at.
            byte[] temp = new byte[(sepCnt - 1) * 3 + 1];
            System.arraycopy(bytes, 0, temp, 0, (sepCnt - 1) * 3);
            temp[bdex] = (byte) ((d1 << 2) | (d2  >> 4));
            return temp;
        }

        // 最后一组为 xxx=
        if (isValidChar(c3) && isPad(c4)) {
            byte d3 = DECODE_TABLE[c3];
            // With one pad, d3's low 2 bits fall beyond the two decoded bytes and must be zero.
            if ((d3 & 0x3) != 0) {
                return null;
            }

            byte[] temp = new byte[(sepCnt - 1) * 3 + 2];
            System.arraycopy(bytes, 0, temp, 0, (sepCnt - 1) * 3);
            temp[bdex] = (byte) ((d1 << 2) | (d2  >> 4));
            temp[bdex + 1] = (byte) (((d2  & 0x0f) << 4) | ((d3 >> 2) & 0x0f));
            return temp;
        }

        // Reached for any other ending, such as a pad followed by data ("xx=x").
        return null;
    }
}
