/*
 * Robolectric tests of the identification centre screen and the contacts screen it opens. The
 * first test reads the six step rows and clicks three of them: a finished step shows a toast and
 * starts nothing, an open step starts its screen, and a locked step shows a toast. Its back button
 * reports to a callback held in a static field, which the test clears at the end so later tests
 * don't see it.
 */
package com.lorrerix.sxnlapp.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrerix.sxnlapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentifyCenterActivityTest {

    @Test
    public void stepsOpenInOrderAndBackTellsTheCallback() {
        IdentifyCenterActivity activity = Robolectric.buildActivity(IdentifyCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_identify_list);
        // The count is of laid-out children, so it only equals six when every step row has been
        // bound and laid out by setup().
        assertEquals(6, list.getChildCount());
        TextView firstStatus = list.getChildAt(0).findViewById(R.id.tv_item_status);
        TextView thirdTitle = list.getChildAt(2).findViewById(R.id.tv_item_title);
        assertEquals("已认证", firstStatus.getText().toString());
        assertEquals("联系人信息", thirdTitle.getText().toString());

        list.getChildAt(0).performClick();
        assertEquals("实名认证已认证完成", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns from the queue, so each null check
        // here only covers the click just made.
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), next.getComponent().getClassName());

        // The contacts screen was only asked for and never run, so its step still counts as
        // unfinished and the fifth step is refused with a toast.
        list.getChildAt(4).performClick();
        assertEquals("请先完成联系人信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        final List<String> returned = new ArrayList<>();
        activity.setLoginCallBack(new ActivityCallBack() {
            @Override
            public void isReturn(String result) {
                returned.add(result);
            }
        });
        // Wait.click idles the main looper, because the click handler only runs once the looper
        // runs.
        Wait.click(activity.findViewById(R.id.iv_back));
        // The back button reports "0" exactly once to the callback before the screen finishes.
        assertEquals("[0]", returned.toString());
        assertTrue(activity.isFinishing());
        // The callback lives in a static field, so leaving it set would keep this test's list
        // alive and call it from later tests in the same run.
        IdentifyCenterActivity.loginCallBack = null;
    }

    @Test
    public void contactsStepOpensWithItsTitleAndGoesBack() {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        assertEquals("联系人信息", ((TextView) contacts.findViewById(R.id.tv_title)).getText().toString());
        contacts.findViewById(R.id.iv_back).performClick();
        assertTrue(contacts.isFinishing());
    }
}
