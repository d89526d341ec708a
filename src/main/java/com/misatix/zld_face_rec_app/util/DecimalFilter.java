/*
 * Watches an EditText and rewrites its text after each change. A leading dot gains a zero, and at
 * most pointNum digits are kept after the decimal point. After each rewrite the cursor moves to
 * the end.
 */
package com.misatix.zld_face_rec_app.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * @Description: 输入小数点过滤
 */
public class DecimalFilter implements TextWatcher {
    private EditText textView;
    private int pointNum;

    public DecimalFilter(EditText textView, int pointNum) {
        this.textView = textView;
        this.pointNum = pointNum;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
            String str = editable.toString();
            //第一位输入.时
            if (str.startsWith(".")) {
                // ".5" becomes "0.5". If this watcher is attached to the same field, setText runs
                // afterTextChanged again, and that pass finds nothing to change.
                textView.setText(String.format("0%s", str));
                textView.setSelection(textView.getText().length());
            } else {
                //包含.时
                if (str.contains(".")) {
                    String[] split = str.split("\\.");
                    // Only text with exactly one dot and digits after it is trimmed. "3." splits
                    // into one part and "1.2.3" into three, so both are left alone.
                    if (split.length == 2) {
                        String point = split[1];
                        //如果小数点后位数大于pointNum，进行截取保留pointNum位
                        if (point.length() > pointNum) {
                            // With pointNum 2, "3.14159" becomes "3.14".
                            point = point.substring(0, pointNum);
                            textView.setText(String.format("%s.%s", split[0], point));
                            textView.setSelection(textView.getText().length());
                        }
                    }
                }
            }
        }
    }
}
