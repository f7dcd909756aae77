/*
 * A TextView with content helpers: an emptiness check for JudgeNull, a trimmed getter, and
 * setTextContent overloads for strings, string resources, char sequences, numbers and values with
 * a unit suffix. Numeric overloads format with "%.2f" under Locale.CHINA, so the decimal separator
 * is a point, and 3.456 shows as "3.46". Null or empty input usually clears the text, but the
 * Double-with-unit overload shows "0.00" instead. setBgLevel passes a level to the background
 * drawable.
 */
package com.dm.library.widgets.element;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dm.library.utils.StringUtils;

import java.util.Locale;

/**
 * @describe: 展示
 */

public class DTextView extends TextView implements JudgeNull {
    private Context context;

    public DTextView(Context context) {
        this(context, null);
    }

    public DTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 判断TextView的内容是否为空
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
        if (!TextUtils.isEmpty(text)) {
            return text.trim();
        }
        return "";
    }

    /**
     * 设置内容
     */
    public void setTextContent(String name) {
        if (!StringUtils.isEmptyOrNull(name)) {
            setText(name);
        } else {
            setText("");
        }
    }

    /**
     * 设置内容
     */
    public void setTextContent(int renId) {
        // Resources.getString throws Resources.NotFoundException for an unknown id; if the string
        // is empty, the id's decimal value is shown instead.
        String name = getResources().getString(renId);
        if (!StringUtils.isEmptyOrNull(name)) {
            setText(name);
        } else {
            setText(String.valueOf(renId));
        }
    }

    /**
     * 设置内容
     */
    public void setTextContent(Double money) {
        // A null money leaves the view empty.
        String data = money == null ? "" : money + "";
        // A non-null Double always gives non-empty text, so the formatted branch runs.
        if (!StringUtils.isEmptyOrNull(data)) {
            setText(String.format(Locale.CHINA, "%.2f", money));
        } else {
            setText("");
        }
    }

    /**
     * 设置内容
     */
    public void setTextContent(float money) {
        // The string form of a float is never empty, so the value is always formatted, for example
        // 2.5f as "2.50".
        String data = money + "";
        if (!StringUtils.isEmptyOrNull(data)) {
            setText(String.format(Locale.CHINA, "%.2f", money));
        } else {
            setText("");
        }
    }

    /**
     * 设置内容
     */
    public void setTextContent(CharSequence money) {
        String data = money + "";
        if (!StringUtils.isEmptyOrNull(data)) {
            // The check uses the String form, but the original CharSequence is set, so any spans
            // it carries are kept.
            setText(money);
        } else {
            setText("");
        }
    }

    /**
     * 设置内容 带单位
     */
    public void setTextContent(Double money, String companyUnit) {
        // A null money shows "0.00".
        String data = money == null ? "" : money + "";
        if (!StringUtils.isEmptyOrNull(data)) {
            // The unit follows the number with no space, so 12.0 with "kg" shows "12.00kg"; a null
            // unit prints as "null".
            setText(String.format("%s%s", String.format(Locale.CHINA, "%.2f", money),
                    companyUnit));
        } else {
            setText("0.00");
        }
    }

    /**
     * 设置内容
     */
    public void setTextContent(String data, String companyUnit) {
        // Unlike the Double overload, data is shown without formatting, and empty data clears the
        // text instead of showing "0.00".
        if (!StringUtils.isEmptyOrNull(data)) {
            setText(String.format("%s%s", data, companyUnit));
        } else {
            setText("");
        }
    }

    /**
     * 设置背景的level
     *
     * @param level level
     */
    public void setBgLevel(int level) {
        // Only level-aware drawables such as LevelListDrawable change when the level changes; with
        // no background nothing happens.
        Drawable background = getBackground();
        if (background != null) {
            background.setLevel(level);
        }
    }
    
}
