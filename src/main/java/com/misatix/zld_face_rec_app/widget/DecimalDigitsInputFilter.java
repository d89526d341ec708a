/*
 * Input filter that caps how many digits may sit before and after a single decimal point, judging
 * each edit by the current text and where it lands; returning "" rejects the edit and null keeps
 * it.
 */
package com.misatix.zld_face_rec_app.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制整数位和小数位个数InputFilter
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private int decimalCount;
    private int intCount;

    public DecimalDigitsInputFilter(int intCount, int decimalCount) {
        this.intCount = intCount;
        this.decimalCount = decimalCount;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.') {
                dotPos = i;
                break;
            }
        }
        if (dotPos >= 0) {
            //小数点后多次输入小数点的过滤
            if (source.equals("."))
                return "";
            //小数点后面的位数
            if (dend > dotPos) {
                // len - dotPos counts the decimals plus one, so with decimalCount 2 the text
                // "12.34" gives 3 and blocks a third decimal, while "12.3" gives 2 and allows one
                // more.
                if(len - dotPos > decimalCount)
                    return "";
                else
                    return null;
            //小数点前面的位数
            }else if(dotPos >= intCount){
                return "";
            }else
                return null;
        }else{
            if(len - (dend - dstart) + (end - start) > intCount){
                if (source.equals("."))
                    return null;
                return "";
            }
            return null;
        }
    }

}
