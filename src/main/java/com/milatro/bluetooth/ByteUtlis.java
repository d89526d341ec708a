package com.milatro.bluetooth;

/**
 * Byte helpers for the reader's frames.
 */
public class ByteUtlis {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private ByteUtlis() {
    }

    /**
     * Upper-case hex, two digits per byte and no separators: {(byte) 0xAA, 0x01} gives "AA01". A
     * missing reply (null) gives "".
     */
    public static String bytesToHexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
