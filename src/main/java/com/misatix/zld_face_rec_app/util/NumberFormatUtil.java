package com.misatix.zld_face_rec_app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 类描述：数字显示格式化（四舍五入）
 */
public class NumberFormatUtil {

    /**
     * One decimal, rounded half up: 120 × 1.5 gives "180.0", 0.5 gives "0.5", 7.25 gives "7.3".
     */
    public static String formatOnePoint(double number) {
        return format(number, 1);
    }

    /**
     * Two decimals, rounded half up and without grouping, so the text parses back with
     * Double.valueOf: 1234.5 gives "1234.50".
     */
    public static String formatPoint(double number) {
        return format(number, 2);
    }

    /**
     * Two decimals, rounded half up: 300.5 gives "300.50" and 0 gives "0.00".
     */
    public static String formatTwoDecimal(double number) {
        return format(number, 2);
    }

    /**
     * BigDecimal.valueOf goes through the double's shortest text, so 2.675 rounds to 2.68 rather
     * than to the 2.67 its binary value would give.
     */
    private static String format(double number, int scale) {
        return BigDecimal.valueOf(number).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
