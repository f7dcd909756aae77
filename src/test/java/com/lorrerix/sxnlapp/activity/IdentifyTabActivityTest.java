/*
 * Robolectric tests of the credit application screen against the backend that BackendRule runs
 * around each test. launch() starts the screen for comma-separated order ids and polls until the
 * orders and stored picture kinds have loaded and the loading dialog is gone. The tests then tick
 * orders and read the summed amount, and walk submit through each refusal toast to success. They
 * also cover an unknown order id, an album result with no file path, and the protocol link opening
 * a web page.
 */
package com.lorrerix.sxnlapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrerix.sxnlapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode has Robolectric draw and decode bitmaps for real instead of with its legacy
 * shadows, which matters for the pictures uploaded in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentifyTabActivityTest {

    /**
     * JUnit applies a rule field around each test, so each test works against its own backend.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * orders is the number of orders expected to load. The wait also needs two already uploaded
     * picture kinds and the dialog hidden, so no reply is still pending when a test starts
     * clicking.
     */
    static IdentifyTabActivity launch(String orderIds, final int orders) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyTabActivity.class)
                .putExtra("user_id", "1001").putExtra("token", "t1001").putExtra("order_id", orderIds)
                .putExtra("u_type", "0").putExtra("is_pass", "0");
        final IdentifyTabActivity activity = Robolectric.buildActivity(IdentifyTabActivity.class, intent).setup().get();
        Wait.until(() -> activity.orderList.size() == orders && activity.haveUpLoadPicList.size() == 2
                && !activity.loadingDialog.isShowing());
        return activity;
    }

    static void submitAndExpect(IdentifyTabActivity activity, final String toast) throws Exception {
        Wait.click(activity.findViewById(R.id.btn_commit_apply));
        // Only the latest toast is compared, so if the expected text is already the latest toast
        // the wait passes at once.
        Wait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The order row showing this order number. */
    static CheckBox orderBox(IdentifyTabActivity activity, String orderNo) {
        // Only rows the RecyclerView has laid out are searched; an order whose row is not a child
        // fails with an AssertionError.
        RecyclerView rows = activity.findViewById(R.id.recycle_apply_orders);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (orderNo.equals(((TextView) row.findViewById(R.id.tv_order_number)).getText().toString())) {
                return row.findViewById(R.id.cb_order);
            }
        }
        throw new AssertionError("no row for " + orderNo);
    }

    @Test
    public void ordersLoadCheckedAndSumAndTheTickedOnesAreApplied() throws Exception {
        IdentifyTabActivity activity = launch("a,b", 2);
        TextView amount = activity.findViewById(R.id.tv_apply_amount);
        // Both orders start ticked. Unticking SN20261201001 leaves 860.00, so that order is
        // 2060.50 - 860.00 = 1200.50, the same amount order a shows alone in the unknown-order
        // test.
        assertEquals("2060.50", amount.getText().toString());
        assertTrue(orderBox(activity, "SN20261201001").isChecked());
        orderBox(activity, "SN20261201001").performClick();
        assertEquals("860.00", amount.getText().toString());

        // One order is ticked and no pictures are uploaded yet, but the protocol checkbox is
        // refused first.
        submitAndExpect(activity, "提交申请前请同意《授信协议》");
        ((CheckBox) activity.findViewById(R.id.cb_apply_protocol)).setChecked(true);
        orderBox(activity, "SN20261203002").performClick();
        assertEquals("0.00", amount.getText().toString());
        // With the protocol agreed and no order ticked (amount 0.00), submit asks for an order.
        submitAndExpect(activity, "请选择需要申请授信的订单");
        orderBox(activity, "SN20261203002").performClick();
        // An order is ticked again, and the missing picture kind 2 is what is refused next.
        submitAndExpect(activity, "请上传林权证、村委证明、土地租赁协议（同时出具村委证明）照片");

        // Uploading kind 2 is asynchronous, so the wait watches haveUpLoadPicList and not the
        // call's return.
        activity.upLoadPics(BackendRule.picture(Color.RED), 2);
        Wait.until(() -> activity.haveUpLoadPicList.contains(2));
        activity.basicFragment.etBankNumber.setText("");
        submitAndExpect(activity, "请输入银行卡号");
        activity.basicFragment.etBankNumber.setText("6228480012345678");
        // Only the still-ticked order b is sent, SN20261201001 having been unticked.
        assertEquals("b", activity.orderIDToArray().toString());
        submitAndExpect(activity, "提交成功，请等待审核");
        // A successful submit shows the review toast and closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownOrderIsReportedAndLeftOut() throws Exception {
        // The id zz matches no order, so only one order is expected to load.
        IdentifyTabActivity activity = launch("a,zz", 1);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        // The refused id is left out of the total, which is order a's 1200.50 alone.
        assertEquals("1200.50", ((TextView) activity.findViewById(R.id.tv_apply_amount)).getText().toString());
    }

    @Test
    public void albumAnswerWithNoFilePathIsClosedAndSkipped() throws Exception {
        IdentifyTabActivity activity = launch("a", 1);
        // A null path makes the shared album provider answer with no file path. Registering it
        // under MediaStore's authority lets the content URI below resolve to it.
        IdentifyActivityTest.AlbumProvider.path = null;
        Robolectric.buildContentProvider(IdentifyActivityTest.AlbumProvider.class).create(MediaStore.AUTHORITY);
        // onActivityResult is called directly, as if the album picker had returned this image URI.
        activity.onActivityResult(IdentifyTabActivity.RESULT_LOAD_IMAGE, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        // The cursor the provider handed out must be closed even though the missing path means no
        // picture is used.
        assertTrue(IdentifyActivityTest.AlbumProvider.last.isClosed());
    }

    @Test
    public void protocolLinkOpensTheWebPage() throws Exception {
        IdentifyTabActivity activity = launch("a", 1);
        Wait.click(activity.findViewById(R.id.tv_apply_protocol_content));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen is built from the started intent, so its title and loaded URL come from
        // the extras the protocol link put there.
        NormalWebActivity page = Robolectric.buildActivity(NormalWebActivity.class, web).setup().get();
        assertEquals("授信协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://app.example/index.php?controller=site&action=credit_agreement",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
