package com.cytelio.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

/**
 * Builds text in which one part stands out. The part is the first place where it occurs in the
 * whole text; when it does not occur, or is empty, the text comes back plain.
 */
public class StringFormatUtil {

    private StringFormatUtil() {
    }

    /**
     * ("*单位", "*", red) gives "*单位" with a red star.
     */
    public static SpannableStringBuilder formatStringColor(String wholeStr, String highlightStr, int color) {
        return format(wholeStr, highlightStr, new ForegroundColorSpan(color));
    }

    /**
     * @param size text size of the part, in pixels
     */
    public static SpannableStringBuilder formatStringSize(String wholeStr, String highlightStr, int size, CharacterStyle... styles) {
        CharacterStyle[] spans = new CharacterStyle[styles.length + 1];
        spans[0] = new AbsoluteSizeSpan(size);
        System.arraycopy(styles, 0, spans, 1, styles.length);
        return format(wholeStr, highlightStr, spans);
    }

    /**
     * @param size text size of the part, in pixels
     */
    public static SpannableStringBuilder formatStringColorAndSize(String wholeStr, String highlightStr, int size, int color) {
        return format(wholeStr, highlightStr, new AbsoluteSizeSpan(size), new ForegroundColorSpan(color));
    }

    private static SpannableStringBuilder format(String wholeStr, String highlightStr, CharacterStyle... spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder(wholeStr);
        if (TextUtils.isEmpty(highlightStr)) {
            return builder;
        }
        int start = wholeStr.indexOf(highlightStr);
        if (start < 0) {
            return builder;
        }
        int end = start + highlightStr.length();
        for (CharacterStyle span : spans) {
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
