/*
 * Formats a bank card number as the user types it, in groups of four characters separated by a
 * two-space gap, and keeps the cursor usable. beforeTextChanged records the cursor position.
 * afterTextChanged strips spaces, rebuilds the grouping and writes it back only when it differs.
 */
package com.misatix.zld_face_rec_app.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 类描述：银行卡号 TextWatcher
 */

public class BankNoTextWatcher implements TextWatcher {

    private TextView textView;
    private EditText editText;

    /**
     * Two spaces, so each gap adds 2 characters to the text.
     */
    private final String GAP_STR = "  "; // 用户显示的间隔字符串

    public BankNoTextWatcher(TextView textView) {
        this.textView = textView;
        // Limit is 19 + 2 × 3 = 25 characters: 19 digits plus three gaps.
        textView.setFilters(new InputFilter[]{new InputFilter
                .LengthFilter(19 + GAP_STR.length() * 3)});
        if (textView instanceof EditText) {
            editText = (EditText) textView;
        }
    }

    /**
     * Captured before the edit, so it does not account for gaps inserted by reformatting.
     */
    private int beforePosition;
    private boolean positionInEnd = true;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(editText != null){
            beforePosition = editText.getSelectionStart();
            positionInEnd = editText.getSelectionStart() == s.length();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) return;
        if (textView == null) return;
        // Skips reformatting when splitting on the gap yields exactly five pieces.
        if (formatted(s.toString())) return;

        String str = s.toString();
        if (str.contains(" ")) {
            // Removes every single space, so existing gaps are rebuilt from the bare digits.
            str = str.replaceAll(" ", "");
        }
        int len = str.length();
        // Text of 4 or fewer characters is left as typed. Example: "12345678901" has length 11 > 8
        // but not > 12, so it becomes "1234  5678  901".
        if (len > 4) {
            StringBuilder sb = new StringBuilder();

            // 第一组
            sb.append(str.substring(0, 4));
            sb.append(GAP_STR);

            // 第二组
            int index = 4;
            int end;
            if (str.length() > 8) {
                end = 8;
                sb.append(str.substring(index, end));
                sb.append(GAP_STR);
                index = end;
            }

            // 第三组
            if (str.length() > 12) {
                end = index + 4;
                sb.append(str.substring(index, end));
                sb.append(GAP_STR);
                index = end;
            }

            // 第四组
            if (index < str.length()) {
                sb.append(str.substring(index));
            }

            // If this watcher is on the same view, setText triggers it again. The second pass
            // produces the same string, so this check ends the loop.
            if(!TextUtils.equals(s.toString(), sb.toString())){
                textView.setText(sb.toString());
                if(editText != null){
                    int position;
                    // A cursor at the end stays at the end. Otherwise the old position is kept,
                    // clamped to the new length.
                    if(positionInEnd){
                        position = sb.length();
                    }else {
                        position = beforePosition;
                        if(position > sb.length()){
                            position = sb.length();
                        }
                    }
                    editText.setSelection(position);
                }
            }
        }

    }

    private boolean formatted(String str) {
        if(TextUtils.isEmpty(str)) return false;
        if (str.contains(GAP_STR)) {
            String[] strings = str.split(GAP_STR);
            if (strings.length == 5) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
