/*
 * Computes the MD5 digest of a file by streaming it, and renders byte arrays as lowercase hex with
 * two characters per byte. getFileMD5 returns null on any failure, such as a missing file.
 */
package com.misatix.zld_face_rec_app.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {

    private static char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getFileMD5(String filePath) {
        String md5Str = null;
        try {
            byte[] buffer = new byte[1024];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // try-with-resources closes the stream even when reading throws.
            try (InputStream in = new FileInputStream(filePath)) {
                // 缓冲区的大小不会改变MD5的结果
                while (true) {
                    int read = in.read(buffer);
                    if (read != -1) {
                        messageDigest.update(buffer, 0, read);
                    } else {
                        break;
                    }
                }
            }
            // 把字节数组转化为十六进制的字符串
            md5Str = bufferToHex(messageDigest.digest(), 0, messageDigest.digest().length);
        } catch (Exception e) {
            return null;
        }
        return md5Str;
    }

    public static String convertHashToString(byte[] md5Bytes) {
        String returnVal = "";
        for (int i = 0; i < md5Bytes.length; i++) {
            // Adding 0x100 forces three hex digits, and substring(1) keeps two with the leading
            // zero, e.g. 0x0a → 266 → "10a" → "0a".
            returnVal += Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return returnVal.toLowerCase();
    }

    /**
     * m is the start offset and n the number of bytes, so the output holds 2·n characters.
     */
    public static String bufferToHex(byte bytes[], int m, int n) {
        StringBuilder stringBuilder = new StringBuilder(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            // Masking removes sign extension, e.g. byte -1 (0xff) → 0xf0 >> 4 = 15 → 'f'.
            char c0 = hexDigits[(bytes[l] & 0xf0) >> 4];// 取字节中高4位的数字转换
            char c1 = hexDigits[bytes[l] & 0xf];// 取字节中低位的数字转换
            stringBuilder.append(c0);
            stringBuilder.append(c1);
        }
        return stringBuilder.toString();
    }
}
