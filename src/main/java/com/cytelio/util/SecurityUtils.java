package com.cytelio.util;

import java.security.SecureRandom;

public class SecurityUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private SecurityUtils() {
    }

    /**
     * Two lower-case hex digits per byte: {0x0f, (byte) 0xa0} gives "0fa0".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    /**
     * A random key of the given length made of letters and digits, e.g. to tie a captcha image to
     * the code typed for it.
     */
    public static String getRandomKey(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }
}
