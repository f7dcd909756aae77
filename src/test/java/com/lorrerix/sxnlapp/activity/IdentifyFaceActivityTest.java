/*
 * Robolectric tests of the face-recognition screen. With no licence held or fetched here, starting
 * recognition must end in a network-failure toast without opening the liveness screen. In the
 * second test the test itself plays the liveness screen's result. The face screen must then open
 * ResultActivity, and it only finishes once that screen's confirm result is fed back to it.
 */
package com.lorrerix.sxnlapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.utils.UUIDS;
import com.megvii.livenesslib.LivenessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentifyFaceActivityTest {

    @Test
    public void licenceIsRefusedSoLivenessNeverOpens() throws Exception {
        IdentifyFaceActivity activity = Robolectric.buildActivity(IdentifyFaceActivity.class).setup().get();
        assertEquals("人脸识别", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        Wait.click(activity.findViewById(R.id.ly_start_rec_face));
        // The failure toast is polled for, with the main looper idled on each pass, for up to ten
        // seconds before the test fails.
        Wait.until(() -> "联网失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The install id the licence is asked for stays the same.
        String installId = UUIDS.buidleID(activity).getUUIDS();
        // The install id must not depend on whether an activity or the application context is
        // passed.
        assertEquals(installId, UUIDS.buidleID(activity.getApplicationContext()).getUUIDS());
    }

    @Test
    public void livenessResultGoesToTheResultScreenWhoseConfirmClosesTheFaceScreen() {
        IdentifyFaceActivity activity = Robolectric.buildActivity(IdentifyFaceActivity.class).setup().get();
        // The liveness screen is opened and answered here, as the licensed SDK would.
        Intent liveness = new Intent(activity, LivenessActivity.class);
        // The request code has to match the one the face screen's result handling expects for
        // liveness, so receiveResult below reaches that branch.
        activity.startActivityForResult(liveness, 100);
        // receiveResult calls the face screen's onActivityResult with RESULT_OK and a "result"
        // extra, which is what a finished liveness check would hand back.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "活体检测通过"));

        Intent toResult = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), toResult.getComponent().getClassName());
        // The default is true, so reading false proves the extra was set to false and not just
        // left out.
        assertFalse(toResult.getBooleanExtra("isConfirml", true));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
        String shown = ((TextView) result.findViewById(R.id.tv_result)).getText().toString();
        // The shown text is passed as the failure message, so a mismatch prints what the result
        // screen actually displayed.
        assertTrue(shown, shown.contains("活体检测通过") && shown.contains("isConfirml"));

        result.findViewById(R.id.btn_confirm).performClick();
        assertTrue(result.isFinishing());
        assertFalse(activity.isFinishing());
        // Robolectric passes no result between activities built separately, so the result screen's
        // code is handed back by hand, and only then does the face screen finish.
        shadowOf(activity).receiveResult(toResult, shadowOf(result).getResultCode(), null);
        assertTrue(activity.isFinishing());
    }
}
