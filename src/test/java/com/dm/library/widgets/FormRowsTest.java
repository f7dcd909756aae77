/*
 * Builds the three form-row layouts from attribute sets made in code and checks that each
 * attribute reaches its child view. It then checks whether each setter updates, keeps or clears
 * the shown text. For the edit row it also follows the TextWatcher, which receives every change
 * together with the flag given when it was registered.
 */
package com.dm.library.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dm.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FormRowsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void oneLineRowTakesItsAttributesAndSetters() {
        // The attribute set takes the place of a layout's XML attributes, so colors, sizes and
        // booleans are given as the strings XML would hold.
        OneLineLinearLayout row = new OneLineLinearLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftTextContent, "姓名")
                .addAttribute(R.attr.rightTextContent, "张三")
                .addAttribute(R.attr.rightTextColor, "#ff0000ff")
                .addAttribute(R.attr.rightTextSize, "30px")
                .addAttribute(R.attr.isShowBottomLine, "false")
                .build());
        TextView right = row.findViewById(R.id.text_img_right);
        assertEquals("姓名", row.getLeftText());
        assertEquals("张三", row.getRightText());
        // #ff0000ff is fully opaque with only the blue channel set, which equals Color.BLUE.
        assertEquals(Color.BLUE, right.getCurrentTextColor());
        // A px size is taken unscaled, so 30px reads back as 30.
        assertEquals(30f, right.getTextSize(), 0.01);
        assertEquals(View.GONE, row.findViewById(R.id.v_bottom_line).getVisibility());

        row.setRightContent(3.456);
        assertEquals("3.46", row.getRightText());
        // setLeftContent ignores null, so the text from the attribute stays.
        row.setLeftContent(null);
        assertEquals("姓名", row.getLeftText());
        row.isShowBottomLine(true);
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_bottom_line).getVisibility());
    }

    @Test
    public void twoLineRowTakesItsAttributesAndSetters() {
        TwoLineLinearLayout row = new TwoLineLinearLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftTextContentTopTwo, "订单")
                .addAttribute(R.attr.leftTextContentBottomTwo, "2026-12-01")
                .addAttribute(R.attr.rightTextContentTwo, " 1200.00 ")
                .build());
        assertEquals("订单", row.getLeftTopText());
        assertEquals("2026-12-01", row.getLeftBottomText());
        assertEquals("1200.00", row.getRightText());
        // No bottom-line attribute was given here, and the line shows by default.
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_bottom_line).getVisibility());

        // setLeftContent keeps the old text for empty input; setRightContent clears with it.
        row.setLeftContent("");
        assertEquals("订单", row.getLeftTopText());
        row.setRightContent(null);
        assertEquals("", row.getRightText());
        row.setLeftTextBottom("已付");
        assertEquals("已付", row.getLeftBottomText());
    }

    @Test
    public void editRowTellsItsWatcherWithTheFlag() {
        OneLineEditLinearLayout row = new OneLineEditLinearLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftTextContentEdit, "金额")
                .addAttribute(R.attr.rightTextHintContentEdit, "请输入")
                .build());
        final List<String> seen = new ArrayList<>();
        OneLineEditLinearLayout.TextWatcher watcher = new OneLineEditLinearLayout.TextWatcher() {
            @Override
            public void afterTextChanged(Editable s, int flag) {
                seen.add(s + "#" + flag);
            }
        };
        // The flag 7 is handed back with every change, so one watcher can tell this row apart from
        // the plain row below that uses flag 8.
        row.setTextWatcher(watcher, 7);
        EditText input = row.findViewById(R.id.et_text_right);
        assertEquals("请输入", input.getHint().toString());
        input.setText("12");
        assertEquals("[12#7]", seen.toString());
        assertEquals("12", row.getRightText());
        assertEquals("金额", row.getLeftText());

        // setRightContent writes through the same EditText, so the watcher also sees 30#7.
        row.setRightContent("30");
        assertEquals("30", row.getRightText());
        // The length limit applies to later input: 12345 is cut to 12, and the watcher sees only
        // the cut text.
        row.setMaxLength(2);
        input.setText("12345");
        assertEquals("12", input.getText().toString());
        // A row made in code has no attributes, yet tells its watcher too.
        OneLineEditLinearLayout plain = new OneLineEditLinearLayout(context);
        // Without the left-text attribute, getLeftText gives null rather than an empty string.
        assertNull(plain.getLeftText());
        plain.setTextWatcher(watcher, 8);
        ((EditText) plain.findViewById(R.id.et_text_right)).setText("5");
        // Four events in order: typed 12, set 30, the cut 12, and the plain row's 5 with its own
        // flag.
        assertEquals("[12#7, 30#7, 12#7, 5#8]", seen.toString());
    }
}
