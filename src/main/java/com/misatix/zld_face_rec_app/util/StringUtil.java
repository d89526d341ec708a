package com.misatix.zld_face_rec_app.util;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

/**
 * 类描述：空值判断及安全显示文本
 */
public class StringUtil {

    /**
     * True for null, empty or blank text: "", "  " and null all count as missing.
     */
    public static boolean isNull(CharSequence text) {
        return text == null || TextUtils.isEmpty(text.toString().trim());
    }

    public static boolean isNotNull(CharSequence text) {
        return !isNull(text);
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotNull(Collection<?> collection) {
        return !isNull(collection);
    }

    /**
     * True for a null or empty map.
     */
    public static boolean isNull(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotNull(Map<?, ?> map) {
        return !isNull(map);
    }

    /**
     * True for a null or empty array.
     */
    public static boolean isNull(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotNull(Object[] array) {
        return !isNull(array);
    }

    /**
     * The text, or "" when isNull holds for it.
     */
    public static String getSafeTxt(String text) {
        return getSafeTxt(text, "");
    }

    /**
     * The text, or defaultText when isNull holds for it.
     */
    public static String getSafeTxt(String text, String defaultText) {
        return isNull(text) ? defaultText : text;
    }

    /**
     * An 11-digit phone number with its middle four digits hidden: "13812345678" gives
     * "138****5678". Other text is shown as it is, and a missing number as "".
     */
    public static String getSafePhone(String phone) {
        if (isNull(phone)) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * An ID card number with everything but the first six and the last four characters hidden:
     * "110101199001011234" gives "110101********1234". Numbers of ten characters or fewer are
     * shown as they are, and a missing number as "".
     */
    public static String getSafeIdCard(String idCard) {
        if (isNull(idCard)) {
            return "";
        }
        if (idCard.length() <= 10) {
            return idCard;
        }
        StringBuilder builder = new StringBuilder(idCard.substring(0, 6));
        for (int i = 6; i < idCard.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
