/*
 * Builds a single row from an inflated layout, with a fixed label on the left, an editable text
 * field on the right and an optional bottom divider. Every constructor funnels into initView,
 * which looks up the child views, hooks the field's text-change events and then, only when XML
 * attributes are present and not in the layout preview, applies sizes, colours, text and hint from
 * them. Each edit is forwarded through notifyTextWatcher to the registered TextWatcher together
 * with the integer flag stored by setTextWatcher, so one callback can tell several rows apart.
 */
package com.dm.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dm.library.R;
import com.dm.library.utils.DensityUtil;
import com.dm.library.widgets.element.DTextView;

/**
 * 一行的编辑view
 */
public class OneLineEditLinearLayout extends LinearLayout {

    private static final int DEFAULT_TEXT_SIZE = 14;
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ffa9a9a9");
    private static final boolean IS_SHOW_BOTTOM_LINE = true;
    private TextWatcher textWatcher;
    /**
     * Integer handed back with every text change; stays 0 unless set by the two-argument
     * setTextWatcher.
     */
    private int flag;
    /**
     * Callback for edits in the right field; the flag argument is whatever was stored with
     * setTextWatcher.
     */
    public interface TextWatcher{
        void afterTextChanged(Editable s, int flag);
    }

    private DTextView tvTextLeft;
    private EditText etTextRight;
    private View vBottomLine;

    private String rightTextContent  ;
    private String leftTextContent ;

    public OneLineEditLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OneLineEditLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public OneLineEditLinearLayout(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(final Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.one_line_edit_layout, this);
        tvTextLeft = view.findViewById(R.id.tv_text_left);
        etTextRight = view.findViewById(R.id.et_text_right);
        vBottomLine = view.findViewById(R.id.v_bottom_line);

        // Registered before the attribute checks so that edits are reported for every constructor,
        // including the one without attributes.
        etTextRight.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the flag field at change time, so a flag set after construction still
                // reaches the callback.
                notifyTextWatcher(s, flag);
            }
        });

        // Without attributes (the one-argument constructor), the XML styling is skipped.
        if (attrs == null) {
            return;
        }

        // In the layout preview the attribute styling is skipped and the inflated layout is shown
        // as it is.
        if (isInEditMode()) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OneLineEditLinearLayout);
        boolean isShowBottomLine = a.getBoolean(R.styleable.OneLineEditLinearLayout_isShowBottomLineEdit, IS_SHOW_BOTTOM_LINE);
        int rightTextColor = a.getColor(R.styleable.OneLineEditLinearLayout_rightTextColorEdit, DEFAULT_TEXT_COLOR);
        // The fallback is 14 converted by DensityUtil.sp2px, and getDimensionPixelSize returns
        // pixels, which is why the sizes below are applied with COMPLEX_UNIT_PX.
        int rightTextSize = a.getDimensionPixelSize(R.styleable.OneLineEditLinearLayout_rightTextSizeEdit, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
        rightTextContent = a.getString(R.styleable.OneLineEditLinearLayout_rightTextContentEdit);
        int rightTextHintColor = a.getColor(R.styleable.OneLineEditLinearLayout_rightTextHintColorEdit, DEFAULT_TEXT_COLOR);
        String rightTextHintContent = a.getString(R.styleable.OneLineEditLinearLayout_rightTextHintContentEdit);
        int leftTextSize = a.getDimensionPixelSize(R.styleable.OneLineEditLinearLayout_leftTextSizeEdit, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
        int leftTextColor = a.getColor(R.styleable.OneLineEditLinearLayout_leftTextColorEdit, DEFAULT_TEXT_COLOR);
        leftTextContent = a.getString(R.styleable.OneLineEditLinearLayout_leftTextContentEdit);

        // A missing or empty attribute is ignored by setLeftContent, so the text from the inflated
        // layout stays.
        setLeftContent(leftTextContent);
        tvTextLeft.setTextColor(leftTextColor);
        tvTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        setRightContent(rightTextContent);
        // A missing hint attribute is replaced by an empty string, so the hint is cleared.
        etTextRight.setHint(rightTextHintContent == null ? "" : rightTextHintContent);
        etTextRight.setTextColor(rightTextColor);
        etTextRight.setHintTextColor(rightTextHintColor);
        etTextRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        vBottomLine.setVisibility(isShowBottomLine ? View.VISIBLE : View.GONE);

        // Recycled only after every value has been read; the array must not be used afterwards.
        a.recycle();
    }

    public void isShowBottomLine(boolean isShowBottomLine) {
        vBottomLine.setVisibility(isShowBottomLine ? View.VISIBLE : View.GONE);
    }

    public void setLeftTextSize(float textSize) {
        // Unlike the XML path, which uses pixels, this treats the value as sp, so
        // setLeftTextSize(14) matches the default size.
        tvTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize); // 单位是sp
    }

    public void setRightTextSize(float textSize) {
        etTextRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize); // 单位是sp
    }

    /**
     * Null or empty input does nothing, so this cannot clear the label, and the cached text used
     * by getLeftText stays unchanged.
     */
    public void setLeftContent(String textContent) {
        if(!TextUtils.isEmpty(textContent)){
            leftTextContent = textContent;
            tvTextLeft.setTextContent(textContent);
        }
    }

    public void setRightContent(String textContent) {
        if(!TextUtils.isEmpty(textContent)){
            rightTextContent = textContent;
            etTextRight.setText(textContent);
        }
    }

    /**
     * Replaces every input filter already on the field with a single length limit.
     */
    public void setMaxLength(int maxLength){
        etTextRight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the resources.
     */
    public void setRightTextColor(@ColorRes int id){
        if(etTextRight != null){
            etTextRight.setTextColor(getResources().getColor(id));
        }
    }

    public void setLeftTextColor(@ColorRes int id){
        if(tvTextLeft != null){
            tvTextLeft.setTextColor(getResources().getColor(id));
        }
    }

    /**
     * Reads the live field, so typed text is included, whereas rightTextContent only holds what
     * was set in code or XML.
     */
    public String getRightText() {
        return etTextRight.getText().toString();
    }
    public String getLeftText() {
        return leftTextContent;
    }

    public void setInputType(int type) {
        etTextRight.setInputType(type);
    }


    /**
     * Keeps the flag stored earlier, which is 0 if none was ever set.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
    public void setTextWatcher(TextWatcher textWatcher, int flag) {
        this.textWatcher = textWatcher;
        this.flag = flag;
    }

    /**
     * Does nothing when no watcher has been registered.
     */
    public void notifyTextWatcher(Editable s, int flag){
        if(textWatcher != null){
            textWatcher.afterTextChanged(s, flag);
        }
    }

}
