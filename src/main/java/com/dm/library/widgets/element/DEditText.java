/*
 * An EditText with helpers for its content: an emptiness check for JudgeNull, a trimmed getter, a
 * mobile-number check and a setter that turns null or empty input into "". isMobileNumber reads
 * through getContent, so surrounding spaces do not affect the check. It also carries a
 * password-show flag with plain accessors.
 */
package com.dm.library.widgets.element;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dm.library.utils.FormatUtil;
import com.dm.library.utils.MoneyEditInputFilter;
import com.dm.library.utils.StringUtils;

/**
 * @describe: 输入框
 */

public class DEditText extends EditText implements JudgeNull {
    private Context context;
    protected boolean isPasswordShow = false;
    public DEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public DEditText(Context context) {
        this(context, null);
    }

    public DEditText(Context context, AttributeSet attrs) {
        // Uses the platform editTextStyle so the view looks like a stock EditText; the other
        // constructors all chain here.
        this(context, attrs, android.R.attr.editTextStyle);
    }
    public boolean isPasswordShow() {
        return isPasswordShow;
    }

    public void setPasswordShow(boolean passwordShow) {
        isPasswordShow = passwordShow;
    }
    /**
     * 判断editText的内容是否为空
     *
     * @return boolean  true：空 , false：可用
     */
    @Override
    public boolean checkNull(String msg) {
        // Checks the raw text without trimming it.
        if (StringUtils.isEmptyOrNull(getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * 获取内容
     *
     * @return string
     */
    public String getContent() {
        String text = getText().toString();
        // Non-empty text comes back trimmed; empty text gives "".
        if (!TextUtils.isEmpty(text)) {
            return text.trim();
        }
        return "";
    }

    /**
     * 判断是否是有效手机号
     *
     * @return boolean true：有效 , false：无效
     */
    public boolean isMobileNumber() {
        String mobileNumber = getContent();
        if (FormatUtil.isMobileNumber(mobileNumber)) {
            return true;
        }
        return false;
    }

    /**
     * 设置输入框内容
     */
    public void setTextContent(String name) {
        // Null or empty input clears the field.
        if (!StringUtils.isEmptyOrNull(name)) {
            setText(name);
        } else {
            setText("");
        }
    }

    /**
     * 设置金额输入过滤器
     */
    private void setMoneyEditFilter() {
        // Replaces the whole filter array, so any filters set earlier are dropped.
        setFilters(new InputFilter[]{new MoneyEditInputFilter()});
    }

}
