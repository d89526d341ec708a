// Stand-in for the IndexBar library: gives rows their index letters and sorts them by letter.
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The letter of a row is the first character of its target: a Latin letter is used as it is
 * (upper case); a Chinese character gets the initial of its pinyin from its place in GB2312,
 * whose first-level characters are laid out in pinyin order; anything else is "#".
 */
public class IndexBarDataHelper {

    private static final Charset GB2312 = Charset.forName("GB2312");
    /** GB2312 codes where each initial's characters start, and where the first level ends. */
    private static final int[] INITIAL_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2,
            0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB,
            0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** Sets each row's letter. */
    public void fillIndexTag(List<? extends BaseIndexPinyinBean> datas) {
        for (BaseIndexPinyinBean bean : datas) {
            bean.setBaseIndexTag(indexOf(bean.getTarget()));
        }
    }

    /** Sets each row's letter and sorts the rows by letter ("#" last), then by target. */
    public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        fillIndexTag(datas);
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                String tagA = a.getBaseIndexTag();
                String tagB = b.getBaseIndexTag();
                if (!tagA.equals(tagB)) {
                    if (tagA.equals("#")) {
                        return 1;
                    }
                    if (tagB.equals("#")) {
                        return -1;
                    }
                    return tagA.compareTo(tagB);
                }
                return compareBytes(sortKey(a.getTarget()), sortKey(b.getTarget()));
            }
        });
    }

    static String indexOf(String target) {
        if (target == null || target.isEmpty()) {
            return "#";
        }
        char first = target.charAt(0);
        if ((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z')) {
            return String.valueOf(first).toUpperCase(Locale.US);
        }
        byte[] bytes = String.valueOf(first).getBytes(GB2312);
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            for (int i = 0; i < INITIALS.length(); i++) {
                if (code >= INITIAL_STARTS[i] && code < INITIAL_STARTS[i + 1]) {
                    return String.valueOf(INITIALS.charAt(i));
                }
            }
        }
        return "#";
    }

    /** GB2312 bytes keep first-level characters in pinyin order. */
    private static byte[] sortKey(String target) {
        return target == null ? new byte[0] : target.toUpperCase(Locale.US).getBytes(GB2312);
    }

    private static int compareBytes(byte[] a, byte[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int diff = (a[i] & 0xff) - (b[i] & 0xff);
            if (diff != 0) {
                return diff;
            }
        }
        return a.length - b.length;
    }
}
