/*
 * Runs IdentifyActivity end to end against the server that BackendRule starts for each test,
 * launching it with extras for user id, token, user type and pass state. Tests read the activity's
 * fields and its two fragments' views to check what was loaded, which sections show and which
 * pictures are required. They also check the order in which submit rejects missing or bad input.
 * Album picking is followed through a permission request, a pick intent and a content provider
 * answer, and a submission is checked by launching again.
 */
package com.lorrerix.sxnlapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentifyActivityTest {

    /**
     * Around each test the rule starts a server on a free port and sets sxnl.base.url to it,
     * clearing the property afterwards.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Builds the intent from the four extras, drives the activity through setup, then waits until
     * the loading dialog has closed and at least one uploaded picture is listed. An activity that
     * never loads a picture would wait here forever, so the offline test builds its activity
     * itself.
     */
    static IdentifyActivity launch(String userId, String token, String uType, String isPass) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyActivity.class)
                .putExtra("user_id", userId).putExtra("token", token)
                .putExtra("u_type", uType).putExtra("is_pass", isPass);
        final IdentifyActivity activity = Robolectric.buildActivity(IdentifyActivity.class, intent).setup().get();
        Wait.until(() -> !activity.loadingDialog.isShowing() && !activity.haveUpLoadPicList.isEmpty());
        return activity;
    }

    /**
     * Counts the adapter's items, not the laid-out children, so it works before the list is drawn.
     */
    static int pictures(android.support.v4.app.Fragment fragment, int recyclerId) {
        return ((RecyclerView) fragment.getView().findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /**
     * Waits for the expected toast text rather than checking once, since submit may only answer
     * after a server call.
     */
    static void submitAndExpect(IdentifyActivity activity, final String toast) throws Exception {
        Wait.click(activity.findViewById(R.id.btn_commit_identify));
        Wait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savedDataBanksAndPicturesLoadIntoBothTabs() throws Exception {
        IdentifyActivity activity = launch("1001", "t1001", "0", "0");
        assertEquals("李明", activity.basicFragment.etTrueName.getText().toString());
        assertEquals("11010519491231002X", activity.basicFragment.etIDNumber.getText().toString());
        assertEquals("6228480012345678", activity.basicFragment.etBankNumber.getText().toString());
        Spinner banks = activity.basicFragment.getView().findViewById(R.id.sp_bank);
        assertEquals("中国农业银行", banks.getSelectedItem());
        // Index 0 is the empty choice, which the submit test selects to clear bankName; index 3 is
        // the bank that test saves.
        assertEquals(6, banks.getCount());
        assertEquals("中国农业银行", activity.bankName);
        assertEquals(Arrays.asList(1, 2), activity.shouldUpLoadPicList);
        // The second picture may arrive after launch returns, since launch only waited for the
        // first.
        Wait.until(() -> activity.haveUpLoadPicList.size() == 2);
        assertEquals(1, pictures(activity.basicFragment, R.id.recycle_id_card_pics));
        assertEquals(1, pictures(activity.otherFragment, R.id.recycle_credit_detail));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commit_apply_zone).getVisibility());
    }

    @Test
    public void submitChecksPicturesThenFieldsThenSendsAndCloses() throws Exception {
        IdentifyActivity activity = launch("1001", "t1001", "0", "0");
        Wait.until(() -> activity.haveUpLoadPicList.size() == 2);
        // Picture type 2 is still missing, so submit stops at the picture check before looking at
        // any field.
        submitAndExpect(activity, "请上传林权证、村委证明、土地租赁协议（同时出具村委证明）照片");

        // Uploads straight to slot 2 without the album; the picture lands in the proves list.
        activity.upLoadPics(BackendRule.picture(Color.RED), 2);
        Wait.until(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, pictures(activity.basicFragment, R.id.recycle_proves));

        activity.basicFragment.etTrueName.setText("");
        submitAndExpect(activity, "请输入真实姓名");
        activity.basicFragment.etTrueName.setText("王五");
        activity.basicFragment.etIDNumber.setText("110105194912310021");
        // The name now passes, so the next check in line, the ID number, gives the error.
        submitAndExpect(activity, "身份证信息不合法");
        ((Spinner) activity.basicFragment.getView().findViewById(R.id.sp_bank)).setSelection(0);
        // The spinner reports its selection through a posted listener call, hence the wait before
        // bankName reads empty.
        Wait.until(() -> "".equals(activity.bankName));
        activity.basicFragment.etIDNumber.setText("11010519491231002X");
        // With the ID valid again, the empty bank is the first thing left to fail.
        submitAndExpect(activity, "请选择银行");
        ((Spinner) activity.basicFragment.getView().findViewById(R.id.sp_bank)).setSelection(3);

        submitAndExpect(activity, "提交成功，请等待审核");
        assertTrue(activity.isFinishing());
        // The server kept what was sent.
        IdentifyActivity again = launch("1001", "t1001", "0", "0");
        assertEquals("王五", again.basicFragment.etTrueName.getText().toString());
        assertEquals("中国建设银行", again.bankName);
    }

    @Test
    public void companyTakesTheCompanyPath() throws Exception {
        IdentifyActivity activity = launch("2001", "t2001", "1", "0");
        assertEquals(View.VISIBLE, activity.basicFragment.getView().findViewById(R.id.ly_apply_company).getVisibility());
        assertEquals(View.GONE, activity.basicFragment.getView().findViewById(R.id.ly_apply_personal).getVisibility());
        assertEquals("4367420011112222", activity.basicFragment.etCompanyBankNum.getText().toString());
        assertEquals("中国建设银行", activity.companyBankName);
        // Company users need picture types 4 to 10, and submit rejects the first one still
        // missing.
        assertEquals(Arrays.asList(4, 5, 6, 7, 8, 9, 10), activity.shouldUpLoadPicList);
        assertEquals(1, pictures(activity.basicFragment, R.id.recycle_business_license));
        submitAndExpect(activity, "请上传负责人/实际控制人身份证照片");
    }

    @Test
    public void identifiedUserGetsNoSubmitAndNoAddRows() throws Exception {
        IdentifyActivity activity = launch("1001", "t1001", "0", "1");
        // is_pass 1 hides the submit area and the rows used to add ID card and credit detail
        // pictures.
        assertEquals(View.GONE, activity.findViewById(R.id.commit_apply_zone).getVisibility());
        assertEquals(View.GONE, activity.basicFragment.getView().findViewById(R.id.ly_id_card).getVisibility());
        assertEquals(View.GONE, activity.otherFragment.getView().findViewById(R.id.ly_credit_detail).getVisibility());
    }

    @Test
    public void unreachableServerClosesTheDialogAndSaysSo() throws Exception {
        // The server is stopped before launch, so the very first request fails; launch() is not
        // used because it would wait for pictures that never load.
        backend.server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyActivity.class)
                .putExtra("user_id", "1001").putExtra("token", "t1001").putExtra("u_type", "0").putExtra("is_pass", "0");
        IdentifyActivity activity = Robolectric.buildActivity(IdentifyActivity.class, intent).setup().get();
        Wait.until(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.loadingDialog.isShowing());
    }

    /** The album's answer: one picture file under the content URI it returns, or no DATA column. */
    public static class AlbumProvider extends ContentProvider {
        /**
         * Static, so the test can set the answer and read the cursor back from the instance
         * Robolectric creates.
         */
        static String path;
        static Cursor last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // With a path, the cursor takes the caller's projection and one row holding the path,
            // so that projection must have one column; without a path only _id exists and there is
            // no DATA column.
            MatrixCursor cursor = new MatrixCursor(path == null ? new String[]{"_id"} : projection);
            cursor.addRow(new Object[]{path == null ? 8 : path});
            // Kept so the test can check that the activity closed it.
            return last = cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void albumPictureIsUploadedShownCountedAndDeleted() throws Exception {
        IdentifyActivity activity = launch("1001", "t1001", "0", "0");
        Wait.click(activity.basicFragment.getView().findViewById(R.id.ly_proves));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View menu = popup.getContentView();
        assertEquals("从相册选择", ((TextView) menu.findViewById(R.id.btn_pop_album)).getText().toString());
        assertEquals("拍照", ((TextView) menu.findViewById(R.id.btn_pop_camera)).getText().toString());
        menu.findViewById(R.id.btn_pop_cancel).performClick();
        assertFalse(popup.isShowing());

        Wait.click(activity.basicFragment.getView().findViewById(R.id.ly_proves));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pop_album).performClick();
        // Storage permission is asked for first; the album opens once it is granted.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is delivered by calling the callback directly with the activity's own request
        // code.
        activity.onRequestPermissionsResult(activity.MY_PERMISSIONS_REQUEST,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The album opens as an ACTION_PICK intent, whose answer is fed back below.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File file = new File(activity.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            BackendRule.picture(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumProvider.path = file.getAbsolutePath();
        Robolectric.buildContentProvider(AlbumProvider.class).create(MediaStore.AUTHORITY);
        // receiveResult delivers the answer to the pick intent just started, as the system would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Wait.until(() -> activity.haveUpLoadPicList.contains(2));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        RecyclerView proves = activity.basicFragment.getView().findViewById(R.id.recycle_proves);
        // Waits for the row to be laid out, since the delete button is clicked on a child view.
        Wait.until(() -> proves.getChildCount() == 1);
        assertEquals(1, proves.getAdapter().getItemCount());

        proves.getChildAt(0).findViewById(R.id.tv_pic_delete).performClick();
        assertEquals(0, proves.getAdapter().getItemCount());

        // An answer with no file path is closed and skipped.
        AlbumProvider.path = null;
        // Called directly with the album request code, since no pick intent is pending for this
        // answer.
        activity.onActivityResult(IdentifyActivity.RESULT_LOAD_IMAGE, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        assertTrue(AlbumProvider.last.isClosed());
    }

    @Test
    public void tabsSurviveBeingRemovedAndAddedAgain() throws Exception {
        IdentifyActivity activity = launch("1001", "t1001", "0", "0");
        FragmentManager manager = activity.getSupportFragmentManager();
        for (int i = 0; i < 2; i++) {
            // commitNow applies each transaction at once, so both fragments are fully removed and
            // re-added before the next round and before the assert.
            manager.beginTransaction().remove(activity.basicFragment).remove(activity.otherFragment).commitNow();
            manager.beginTransaction().add(activity.basicFragment, "basic").add(activity.otherFragment, "other").commitNow();
        }
        assertEquals("李明", activity.basicFragment.etTrueName.getText().toString());
    }
}
