/*
 * Exercises DEditText and DTextView on the Robolectric application context, covering empty checks,
 * trimming, mobile-number checks and two-decimal money formatting.
 */
package com.dm.library.widgets;

import android.content.Context;

import com.dm.library.widgets.element.DEditText;
import com.dm.library.widgets.element.DTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ElementsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void editTextChecksEmptyTrimsAndValidatesMobileNumbers() {
        DEditText input = new DEditText(context);
        input.setText("   ");
        // Whitespace alone counts as empty, since getContent trims it down to an empty string.
        assertTrue(input.checkNull(null));
        assertEquals("", input.getContent());
        input.setText(" 13812345678 ");
        assertFalse(input.checkNull(null));
        assertEquals("13812345678", input.getContent());
        assertTrue(input.isMobileNumber());
        // Eleven digits alone do not pass: the prefix 12 fails where 13 passed, and the ten-digit
        // number below fails too.
        input.setTextContent("12812345678");
        assertFalse(input.isMobileNumber());
        input.setTextContent("1381234567");
        assertFalse(input.isMobileNumber());
        input.setTextContent(null);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void textViewFormatsMoney() {
        DTextView view = new DTextView(context);
        // Doubles are rounded to two places, so 3.456 gives 3.46 and 12.5 is padded to 12.50
        // before the unit is appended; a String such as 8 is used as written.
        view.setTextContent(3.456);
        assertEquals("3.46", view.getContent());
        view.setTextContent(12.5, "kg");
        assertEquals("12.50kg", view.getContent());
        view.setTextContent("8", "kg");
        assertEquals("8kg", view.getContent());
        view.setTextContent((String) null, "kg");
        assertTrue(view.checkNull(null));
        view.setTextContent(2f);
        assertEquals("2.00", view.getContent());
    }
}
