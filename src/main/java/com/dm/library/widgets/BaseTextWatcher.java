package com.dm.library.widgets;

import android.text.TextWatcher;

/**
 * TextWatcher with empty before and on-change hooks, so a subclass overrides only afterTextChanged.
 */
public abstract class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
