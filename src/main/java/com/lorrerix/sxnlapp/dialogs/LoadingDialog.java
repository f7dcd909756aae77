/*
 * The content view is set in the constructor, so setLoadingText works right after construction.
 * The theme is passed straight to Dialog.
 */
package com.lorrerix.sxnlapp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lorrerix.sxnlapp.R;

/**
 * 加载中的对话框
 */
public class LoadingDialog extends Dialog {

    private TextView tvLoadingText;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        tvLoadingText = findViewById(R.id.tv_loading_text);
    }

    public void setLoadingText(String text) {
        tvLoadingText.setText(text);
    }
}
