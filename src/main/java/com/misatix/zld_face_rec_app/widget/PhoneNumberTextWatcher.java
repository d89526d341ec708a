/*
 * Formats a phone number typed into a text view as groups of 3, 4 and 4 digits joined by a
 * two-space gap. afterTextChanged removes every space and rebuilds the grouped string, and
 * beforeTextChanged records where the cursor was so it can be put back after the text is replaced.
 * Setting the new text starts this watcher again, and the equality and formatted checks end that
 * nested call without another setText.
 */
package com.misatix.zld_face_rec_app.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 格式化手机号码
 */
public class PhoneNumberTextWatcher implements TextWatcher {
    private final String TAG = "PhoneNumberTextWatcher";
    /**
     * The two-space separator, counted in both the length cap and the formatted check.
     */
    private final String GAP_STR = "  ";

    private int beforePosition;
    private TextView textView;
    private EditText editText;
    private boolean positionInEnd = true;


    public PhoneNumberTextWatcher(TextView textView) {
        this.textView = textView;

        // Caps length at 2 * 2 + 11 = 15, which is 11 digits plus two gaps.
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter((GAP_STR.length() * 2 + 11))});

        if (textView instanceof EditText) {
            editText = (EditText) textView;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saves the cursor and whether it sat at the end, because setText in afterTextChanged
        // resets the cursor.
        if (editText != null) {
            beforePosition = editText.getSelectionStart();
            positionInEnd = editText.getSelectionStart() == s.length();
        }
    }

    @Override
    public void onTextChanged(CharSequence ss, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s) || textView == null) {
            return;
        }

        // Text that already splits into a 3-character group and a 4-character group is left alone.
        if (formatted(s.toString())) {
            return;
        }

        String oldText = s.toString();
        if (oldText.contains(" ")) {
            oldText = oldText.replaceAll(" ", "");
        }


        StringBuilder result = new StringBuilder();
        // Only text longer than 3 characters is grouped; for example "13812345678" becomes "138
        // 1234  5678", "1381" becomes "138  1", and digits past the eleventh are dropped.
        if (oldText.length() > 3) {
            result.append(oldText.substring(0, 3));
            result.append(GAP_STR);

            if (oldText.length() > 7) {
                result.append(oldText.substring(3, 7));
                result.append(GAP_STR);

                if (oldText.length() > 11) {
                    result.append(oldText.substring(7, 11));
                } else {
                    result.append(oldText.substring(7));
                }
            } else {
                result.append(oldText.substring(3));
            }

            // Stops the loop on re-entry: "138  1" is not treated as formatted, but once its
            // spaces are removed it rebuilds to the same string, so setText is skipped.
            if (!TextUtils.equals(s.toString(), result.toString())) {
                textView.setText(result.toString());

                if (editText != null) {
                    int position = result.length();
                    // A cursor that was at the end goes to the end of the new text; otherwise it
                    // returns to its old offset, clamped to the new length.
                    if (!positionInEnd) {
                        position = beforePosition;
                        if (position > result.length()) {
                            position = result.length();
                        }
                    }

                    editText.setSelection(position);
                }
            }
        }
    }


    /**
     * True only when the text splits on the gap into exactly three parts whose first two have
     * lengths 3 and 4; the length of the third part is not checked.
     */
    private boolean formatted(String rawTxt) {
        if (TextUtils.isEmpty(rawTxt)) {
            return false;
        }

        if (!rawTxt.contains(GAP_STR)) {
            return false;
        }

        String[] result = rawTxt.split(GAP_STR);
        if (result.length != 3) {
            return false;
        }

        if (result[0].length() != 3 || result[1].length() != 4) {
            return false;
        }

        return true;
    }


}
