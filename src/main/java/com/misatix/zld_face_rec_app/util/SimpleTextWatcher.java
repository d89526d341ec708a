/*
 * All three TextWatcher callbacks are no-ops, so an anonymous subclass overrides only the one it
 * needs, usually afterTextChanged.
 */
package com.misatix.zld_face_rec_app.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 类描述：空实现的TextWatcher，使用时只需重写关心的方法
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
