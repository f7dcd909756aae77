/*
 * Builds a read-only row of two DTextViews, a left label and a right value, each able to carry a
 * compound drawable beside its text, plus an optional bottom divider. initView inflates the layout
 * and, when XML attributes exist and not in the layout preview, applies colours, pixel sizes,
 * texts, drawables and drawable padding from them. The public setters check that the target view
 * exists and then funnel into setTextViewContent. That method writes the text only when it is
 * non-null and loads the drawable only for a positive resource id, so callers can change the text
 * or the icon independently. Getters read the current text back from the views.
 */
package com.dm.library.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dm.library.R;
import com.dm.library.utils.DensityUtil;
import com.dm.library.widgets.element.DTextView;

/**
 * one line
 */
public class OneLineLinearLayout extends LinearLayout {

    private static final int DEFAULT_TEXT_SIZE = 14;
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ff666666");
    private static final boolean IS_SHOW_BOTTOM_LINE = true;
    private static final int RIGHT_DRAWABLE_PADDING = 8;
    private static final int LEFT_DRAWABLE_PADDING = 10;

    /**
     * Remembers the divider state; it stays false when no attributes were given, even though the
     * line's visibility then comes from the inflated layout.
     */
    private boolean isShowBottomLine;
    private DTextView rightTextView;
    private DTextView leftTextView;
    private View vBottomLine;

    public OneLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OneLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public OneLineLinearLayout(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.one_line_layout, this);
        rightTextView = view.findViewById(R.id.text_img_right);
        leftTextView = view.findViewById(R.id.text_img_left);
        vBottomLine = view.findViewById(R.id.v_bottom_line);

        // Without attributes the views keep whatever the inflated layout defines.
        if (attrs == null) {
            return;
        }
        if (isInEditMode()) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OneLineLinearLayout);
        isShowBottomLine = array.getBoolean(R.styleable.OneLineLinearLayout_isShowBottomLine, IS_SHOW_BOTTOM_LINE);
        int rightTextColor = array.getColor(R.styleable.OneLineLinearLayout_rightTextColor, DEFAULT_TEXT_COLOR);
        int leftTextColor = array.getColor(R.styleable.OneLineLinearLayout_leftTextColor, DEFAULT_TEXT_COLOR);
        int rightTextSize = array.getDimensionPixelSize(R.styleable.OneLineLinearLayout_rightTextSize, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
        int leftTextSize = array.getDimensionPixelSize(R.styleable.OneLineLinearLayout_leftTextSize, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
        // A default of 0 means no drawable, since setTextViewContent returns early for ids of 0 or
        // less.
        int rightDrawId = array.getResourceId(R.styleable.OneLineLinearLayout_rightDrawableResourceId, 0);
        int leftDrawId = array.getResourceId(R.styleable.OneLineLinearLayout_leftDrawableResourceId, 0);
        String rightText = array.getString(R.styleable.OneLineLinearLayout_rightTextContent);
        String leftText = array.getString(R.styleable.OneLineLinearLayout_leftTextContent);

        // Unlike the public setters, a missing text attribute becomes an empty string, so the
        // layout's text is overwritten with nothing.
        setTextViewContent(leftTextView, leftText == null ? "" : leftText, leftDrawId, true);
        leftTextView.setTextColor(leftTextColor);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        setTextViewContent(rightTextView, rightText == null ? "" : rightText, rightDrawId, false);
        rightTextView.setTextColor(rightTextColor);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

        // Fallbacks are 10 for the left and 8 for the right, converted by DensityUtil.dip2px, and
        // the attribute values are used as pixels.
        int leftDrawablePadding = array.getDimensionPixelSize(R.styleable.OneLineLinearLayout_leftDrawablePadding, DensityUtil.dip2px(context, LEFT_DRAWABLE_PADDING));
        int rightDrawablePadding = array.getDimensionPixelSize(R.styleable.OneLineLinearLayout_rightDrawablePadding, DensityUtil.dip2px(context, RIGHT_DRAWABLE_PADDING));
        leftTextView.setCompoundDrawablePadding(leftDrawablePadding);
        rightTextView.setCompoundDrawablePadding(rightDrawablePadding);
        vBottomLine.setVisibility(isShowBottomLine ? View.VISIBLE : View.GONE);

        array.recycle();
    }

    public void isShowBottomLine(boolean isShowBottomLine) {
        this.isShowBottomLine = isShowBottomLine;
        vBottomLine.setVisibility(this.isShowBottomLine ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes 0 as the id, so only the text changes and any drawable stays in place.
     */
    public void setLeftContent(String content){
        if(leftTextView != null){
            setTextViewContent(leftTextView, content, 0, true);
        }
    }

    /**
     * Passes null text so the label stays; an id of 0 or less changes nothing, so clearLeftImg is
     * the way to remove the icon.
     */
    public void setLeftImg(int drawId) {
        if(leftTextView != null){
            setTextViewContent(leftTextView, null, drawId, true);
        }
    }

    public void clearLeftImg(){
        if(leftTextView != null){
            leftTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setLeftContent(String content, int drawId){
        if(leftTextView != null){
            setTextViewContent(leftTextView, content, drawId, true);
        }
    }

    public void setRightContent(String content){
        if(rightTextView != null){
            setTextViewContent(rightTextView, content, 0, false);
        }
    }

    /**
     * Goes straight to the DTextView double overload, so drawables are not touched.
     */
    public void setRightContent(double dataContent){
        if(rightTextView != null){
            rightTextView.setTextContent(dataContent);
        }
    }

    public void setRightImg(int drawId) {
        if(rightTextView != null){
            setTextViewContent(rightTextView, null, drawId, false);
        }
    }

    public void clearRightImg(){
        if(rightTextView != null){
            rightTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setRightContent(String content, int drawId){
        if(rightTextView != null){
            setTextViewContent(rightTextView, content, drawId, false);
        }
    }

    /**
     * Applies text and an optional side drawable to one view. For example, setRightContent("abc",
     * id) sets "abc", loads the drawable, sizes it to its minimum width and height and puts it in
     * the right slot. setCompoundDrawables replaces all four sides, so this removes any left
     * drawable on that same view. A null drawable or a missing resource clears every drawable
     * instead of failing.
     */
    private void setTextViewContent(DTextView textView, String content, int drawId, boolean isLeft){
        if(content != null){
            textView.setTextContent(content);
        }
        if(drawId <= 0){
            return;
        }
        try {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawId, null);
            if(drawable != null){
                // setCompoundDrawables uses the drawable's own bounds, so without this the icon
                // would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if(isLeft){
                    textView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                if(isLeft){
                    textView.setCompoundDrawables(null, null, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }
        } catch (Resources.NotFoundException e){
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Same as the String version, except that the text is always written, from the number.
     */
    private void setTextViewContent(DTextView textView, double dataContent, int drawId, boolean isLeft){
        textView.setTextContent(dataContent);
        if(drawId <= 0){
            return;
        }
        try {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawId, null);
            if(drawable != null){
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if(isLeft){
                    textView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                if(isLeft){
                    textView.setCompoundDrawables(null, null, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }
        } catch (Resources.NotFoundException e){
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Takes a colour resource id, which is resolved through the resources before being applied.
     */
    public void setRightTextColor(@ColorRes int id){
        if(rightTextView != null){
            rightTextView.setTextColor(getResources().getColor(id));
        }
    }

    public void setLeftTextColor(@ColorRes int id){
        if(leftTextView != null){
            leftTextView.setTextColor(getResources().getColor(id));
        }
    }

    /**
     * Returns an empty string instead of throwing when the view was not found.
     */
    public String getRightText() {
        return rightTextView == null ? "" : rightTextView.getText().toString();
    }
    public String getLeftText() {
        return leftTextView == null ? "" : leftTextView.getText().toString();
    }
}
