/*
 * A LinearLayout that inflates two_line_layout into itself and keeps four children: a top and a
 * bottom left text view, a right text view that can carry a drawable on its right side, and a
 * bottom divider view. Construction finds the children, then reads the TwoLineLinearLayout styled
 * attributes for colors, pixel sizes, texts, the right drawable and its padding, and applies them.
 * The public setters and getters later act on the same children, each guarded by a null check.
 * setTextViewContent is the shared helper that writes text only when it is non-empty and then
 * attaches or clears a compound drawable.
 */
package com.dm.library.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dm.library.R;
import com.dm.library.utils.DensityUtil;
import com.dm.library.widgets.element.DTextView;

public class TwoLineLinearLayout extends LinearLayout {
    private DTextView rightTextView;
    private DTextView leftTextViewTop;
    private DTextView leftTextViewBottom;
    private View vBottomLine;
    private boolean isShowBottomLine;
    /**
     * Divider visibility used when the isShowBottomLineTwo attribute is absent.
     */
    private static final boolean IS_SHOW_BOTTOM_LINE = true;
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ff666666");
    /**
     * In sp, converted to pixels through DensityUtil.sp2px before use.
     */
    private static final int DEFAULT_TEXT_SIZE = 14;
    /**
     * In dp, converted to pixels through DensityUtil.dip2px before use.
     */
    private static final int RIGHT_DRAWABLE_PADDING = 8;

    public TwoLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public TwoLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    /**
     * Passes null attributes, so initView stops after finding the children.
     */
    public TwoLineLinearLayout(Context context) {
        super(context);
        initView(context, null);
    }


    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search its children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.two_line_layout, this);
        rightTextView = inflate.findViewById(R.id.text_img_right);
        leftTextViewTop = inflate.findViewById(R.id.text_img_left_top);
        leftTextViewBottom = inflate.findViewById(R.id.text_img_left_bottom);
        vBottomLine = inflate.findViewById(R.id.v_bottom_line);

        // Without attributes, or in the layout preview, the children keep the values from the
        // layout file, and isShowBottomLine stays false while the divider keeps its layout
        // visibility.
        if (null == attrs || isInEditMode()) {
            return;
        }
        //读取属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineLinearLayout);

        isShowBottomLine = a.getBoolean(R.styleable.TwoLineLinearLayout_isShowBottomLineTwo, IS_SHOW_BOTTOM_LINE);

        //文本颜色
        int rightTextColor = a.getColor(R.styleable.TwoLineLinearLayout_rightTextColorTwo, DEFAULT_TEXT_COLOR);
        int leftTextColorTop = a.getColor(R.styleable.TwoLineLinearLayout_leftTextColorTopTwo, DEFAULT_TEXT_COLOR);
        int leftTextColorBottom = a.getColor(R.styleable.TwoLineLinearLayout_leftTextColorBottomTwo, DEFAULT_TEXT_COLOR);

        //获取text的字体大小
        int rightTextSize = a.getDimensionPixelSize(R.styleable.TwoLineLinearLayout_rightTextSizeTwo, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
        int leftTextSizeTop = a.getDimensionPixelSize(R.styleable.TwoLineLinearLayout_leftTextSizeTopTwo, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
        int leftTextSizeBottom = a.getDimensionPixelSize(R.styleable.TwoLineLinearLayout_leftTextSizeBottomTwo, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
        //获取text的内容
        String rightText = a.getString(R.styleable.TwoLineLinearLayout_rightTextContentTwo);
        String leftTextTop = a.getString(R.styleable.TwoLineLinearLayout_leftTextContentTopTwo);
        String leftTextBottom = a.getString(R.styleable.TwoLineLinearLayout_leftTextContentBottomTwo);

        //获取右侧drawable资源
        int rightTextDrawable = a.getResourceId(R.styleable.TwoLineLinearLayout_rightDrawableResourceIdTwo, 0);


        //设置属性
        leftTextViewTop.setTextColor(leftTextColorTop);
        // The sizes were read as pixel dimensions, so COMPLEX_UNIT_PX applies them unchanged and
        // avoids scaling them a second time.
        leftTextViewTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSizeTop);
        leftTextViewTop.setTextContent(leftTextTop);

        leftTextViewBottom.setTextColor(leftTextColorBottom);
        leftTextViewBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSizeBottom);
        leftTextViewBottom.setTextContent(leftTextBottom);

        rightTextView.setTextColor(rightTextColor);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        // A missing text becomes "", which the helper skips, so the layout's own text stays; an
        // absent drawable reads as 0, which the helper ignores.
        setTextViewContent(rightTextView, rightText == null ? "" : rightText, rightTextDrawable, false);

        int rightTextDrawablePadding = a.getDimensionPixelSize(R.styleable.TwoLineLinearLayout_rightDrawablePaddingTwo, DensityUtil.dip2px(context, RIGHT_DRAWABLE_PADDING));
        rightTextView.setCompoundDrawablePadding(rightTextDrawablePadding);
        vBottomLine.setVisibility(isShowBottomLine ? VISIBLE : GONE);

        // Recycling must come after the last read, the padding lookup above.
        a.recycle();

    }

    public void isShowBottomLine(boolean isShow) {
        this.isShowBottomLine = isShow;
        vBottomLine.setVisibility(this.isShowBottomLine ? VISIBLE : GONE);
    }

    /**
     * 设置左侧文本内容
     *
     * @param text 文本内容
     */
    public void setLeftContent(String text) {
        if (leftTextViewTop != null) {
            // Through the helper with drawable id 0, so only the text can change, and null or
            // empty text keeps the old text, whereas setLeftTextViewTop clears it.
            setTextViewContent(leftTextViewTop, text, 0, true);
        }
    }

    /**
     * 设置右侧文本内容
     *
     * @param text 文本内容
     */
    public void setRightContent(String text) {
        if (rightTextView != null) {
            // Null or empty text clears the right text here, and any drawable is left in place.
            rightTextView.setTextContent(text);
        }
    }

    /**
     * 设置右侧图片资源
     *
     * @param drawableId drawable图片资源
     */
    public void setRightImg(int drawableId) {
        if (rightTextView != null) {
            // Null text keeps the current text, and an id of 0 or below changes nothing, so
            // clearRightImg is the way to remove the image.
            setTextViewContent(rightTextView, null, drawableId, false);
        }
    }

    /**
     * 设置右侧文本及图片资源
     *
     * @param text       文本内容
     * @param drawableId drawable图片资源
     */
    public void setRightContent(String text, int drawableId) {
        if (rightTextView != null) {
            setTextViewContent(rightTextView, text, drawableId, false);
        }
    }

    /**
     * 清除右侧图片资源
     */
    public void clearRightImg() {
        if (rightTextView != null) {
            // Clears all four compound drawable slots, not only the right one.
            rightTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置文本内容及drawable资源
     *
     * @param text       文本内容
     * @param drawableId drawable图片资源
     */
    private void setTextViewContent(TextView textView, String text, int drawableId, boolean isLeft) {
        // Null or empty text leaves the view's current text as it is.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        // An id of 0 or below keeps whatever drawables the view already has.
        if (drawableId <= 0) {
            return;
        }
        try {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId, null);
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // the minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Only one slot is filled; passing null for the others clears any drawable they
                // held.
                if (isLeft) {
                    textView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
        } catch (Resources.NotFoundException ex) {
            // A missing resource id removes every drawable, the same as a null drawable.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置左侧文本1内容
     *
     * @param text 文本内容
     */
    public void setLeftTextViewTop(String text) {
        if (leftTextViewTop != null) {
            leftTextViewTop.setTextContent(text);
        }
    }

    /**
     * 设置左侧文本2内容
     *
     * @param text 文本内容
     */
    public void setLeftTextBottom(String text) {
        if (leftTextViewBottom != null) {
            leftTextViewBottom.setTextContent(text);
        }
    }

    /**
     * 设置右侧textView的字体颜色
     *
     * @param colorId 颜色资源id
     */
    public void setRightTextColor(int colorId) {
        if (rightTextView != null) {
            // Takes a color resource id, not an ARGB value; Resources.getColor throws
            // Resources.NotFoundException for an unknown id.
            rightTextView.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * 设置左侧textView的字体颜色
     *
     * @param colorId 颜色资源id
     */
    public void setLeftTopTextColor(int colorId) {
        if (leftTextViewTop != null) {
            leftTextViewTop.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * 设置左侧textView的字体颜色
     *
     * @param colorId 颜色资源id
     */
    public void setLeftBottomTextColor(int colorId) {
        if (leftTextViewBottom != null) {
            leftTextViewBottom.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * 获取右侧textView的字体内容
     *
     * @return String 右侧textView的字体内容
     */
    public String getRightText() {
        // The getters return trimmed text, or "" when the child was not found.
        return rightTextView == null ? "" : rightTextView.getText().toString().trim();
    }

    public String getLeftTopText() {
        return leftTextViewTop == null ? "" : leftTextViewTop.getText().toString().trim();
    }

    public String getLeftBottomText() {
        return leftTextViewBottom == null ? "" : leftTextViewBottom.getText().toString().trim();
    }
}
