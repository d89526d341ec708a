package com.misatix.zld_face_rec_app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 类描述：输入框只允许输入中文（姓名），其他字符输入后即被删除
 */
public class LimitInputTextWatcher implements TextWatcher {

    /**
     * Everything that is not a Chinese character or the middle dot used in names such as
     * "阿卜杜·热合曼".
     */
    private static final String REGEX_NOT_NAME = "[^\\u4E00-\\u9FA5\\u00B7]";

    private final EditText editText;

    public LimitInputTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String limited = text.replaceAll(REGEX_NOT_NAME, "");
        if (!text.equals(limited)) {
            // The watcher is taken off while the text is replaced, so the change does not come
            // back here; the cursor goes to the end. For example, "张a三1" becomes "张三".
            editText.removeTextChangedListener(this);
            editable.replace(0, editable.length(), limited);
            editText.setSelection(editable.length());
            editText.addTextChangedListener(this);
        }
    }
}
