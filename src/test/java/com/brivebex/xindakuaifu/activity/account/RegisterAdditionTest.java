/*
 * Tests the two-tab merchant screen that follows registration against the stub server: tab 0
 * uploads real-name photos, tab 1 sends merchant data. Setup starts a fresh stub and reports
 * storage as mounted. It swaps the media store for `MediaStand` so camera and album results
 * resolve to files the test wrote, then logs a not-yet-merchant user in by id. `open` stores a
 * business state and builds the activity with the `modify` extra. `takePhoto` and `upload` drive
 * the photo tab, and the tests walk the camera and album routes, the merchant data checks, and the
 * locked states "1" and "2".
 */
package com.brivebex.xindakuaifu.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.storage.PhotoPicker;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

/** The merchant steps after registering: real-name photos (tab 0) and merchant data (tab 1). */
@RunWith(RobolectricTestRunner.class)
public class RegisterAdditionTest {

    static final String PHONE = "13900000003";
    StubServer server;
    KFuPayRegisterAdditionActivity addition;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForTests();
        MainFixture.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
        // On the server this user starts with `isBusiness` "0", so neither step is done yet.
        server.users.put(PHONE, new JSONObject().put("userId", PHONE).put("password", "pass_03").put("id", "33")
                .put("isBusiness", "0"));
        // Logs in by storing the user id only; no login screen is involved.
        UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setUserId(PHONE);
    }

    /** The device's media store: scans the camera's file, answers the album's query with the picked file. */
    public static class MediaStand extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric; the test sets it just
         * before the album result and `query` hands it out, and it keeps its value across tests.
         */
        static String picked;
        /**
         * Answers every call by wrapping the path passed as `arg` in a file Uri under
         * `EXTRA_STREAM`, whatever the method name.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * Returns one row holding the picked path; the caller must ask for exactly one column,
         * since `addRow` needs one value per column.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {picked});
            return cursor;
        }
        /**
         * The other provider operations do nothing, so only `call` and `query` matter to the
         * screen.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private void open(String status, boolean modify) {
        // Set before the activity is built so the screen sees this state from creation.
        UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setBusinessState(status);
        addition = Robolectric.buildActivity(KFuPayRegisterAdditionActivity.class,
                new Intent().putExtra("modify", modify)).setup().get();
        // Runs work the screen posted during setup before the test taps anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) addition.findViewById(R.id.tv_register_title)).getText().toString();
    }

    private static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // A real 40×30 PNG, so decoding the file yields a bitmap the screen can show.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Taps a photo box and answers the camera with a picture. */
    private void takePhoto(int box) throws Exception {
        addition.findViewById(box).performClick();
        // The camera is started for a result with request code 3; the album uses 4, and the result
        // must come back with the matching code.
        IntentForResult camera = shadowOf(addition).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(3, camera.requestCode);
        writeImage(PhotoPicker.getCameraFile());
        // No data intent is sent, so the screen must read the picture from
        // `PhotoPicker.getCameraFile()`, which the test has just written.
        shadowOf(addition).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private void upload() throws Exception {
        addition.findViewById(R.id.register_auth_upload).performClick();
        // Success is seen as the title changing to the third-step string, meaning the screen moved
        // on to the merchant tab.
        assertTrue(MainFixture.waitFor(() -> title().equals(addition.getString(R.string.third_step_register))));
    }

    @Test
    public void photosFromCameraAndAlbumAreUploadedThenTheMerchantTabOpens() throws Exception {
        open("0", false);
        addition.findViewById(R.id.register_auth_upload).performClick();
        // Uploading with no photo at all is refused with a toast.
        assertEquals("请上传认证照片", ShadowToast.getTextOfLatestToast());

        takePhoto(R.id.register_tv_auth_ID_face);
        // After the camera result the tapped box shows the picture as a `BitmapDrawable`
        // background.
        assertTrue(addition.findViewById(R.id.register_tv_auth_ID_face).getBackground() instanceof android.graphics.drawable.BitmapDrawable);

        addition.findViewById(R.id.register_auth_photo_source).performClick();
        ListView sources = (ListView) shadowOf(addition.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_list);
        // Item 1 of the source popup makes the next photo box open the album instead of the
        // camera.
        sources.performItemClick(null, 1, 1);
        addition.findViewById(R.id.register_tv_auth_bank_face).performClick();
        IntentForResult album = shadowOf(addition).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(4, album.requestCode);
        File picked = new File(addition.getCacheDir(), "album.png");
        writeImage(picked);
        // The album answers with a media content Uri; the screen resolves it to a path through
        // `MediaStand.query`, which returns `picked`.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        MediaStand.picked = picked.getAbsolutePath();
        shadowOf(addition).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));

        upload();
        JSONObject photos = server.users.get(PHONE).getJSONObject("photos");
        // Two photos were taken, so the server got `firstImg` and `thirdImg`; the untouched box
        // leaves `secondImg` absent.
        assertTrue(photos.has("firstImg") && photos.has("thirdImg"));
        assertFalse(photos.has("secondImg"));
        assertTrue(addition.isVerified());
        // Once verified, the real-name tab can still be reopened and shows the second-step title
        // again.
        addition.findViewById(R.id.ll_addition_real).performClick();
        assertEquals(addition.getString(R.string.second_step_register), title());
    }

    @Test
    public void merchantDataIsStoredAndTheScreenClosesOnceBothStepsAreDone() throws Exception {
        open("0", false);
        takePhoto(R.id.register_tv_auth_ID_face);
        upload();

        ((EditText) addition.findViewById(R.id.et_agent_name)).setText("快付小店");
        addition.findViewById(R.id.tv_bank_arrow).performClick();
        ((ListView) shadowOf(addition.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_list))
                .performItemClick(null, 3, 3);
        ((EditText) addition.findViewById(R.id.et_bank_no)).setText("6225880212345678");
        ((EditText) addition.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) addition.findViewById(R.id.et_agent_key)).setText("AGENTKEY12345678");
        addition.findViewById(R.id.register_agent_register).performClick();

        // With photos already uploaded, sending merchant data completes both steps and closes the
        // screen.
        assertTrue(MainFixture.waitFor(() -> addition.isFinishing()));
        // The screen closes with result 0.
        assertEquals(0, shadowOf(addition).getResultCode());
        JSONObject user = server.users.get(PHONE);
        assertEquals("快付小店", user.getString("businessName"));
        assertEquals("招商银行", user.getString("bankName"));
        assertEquals("6225880212345678", user.getString("cardNo"));
        assertEquals("张三", user.getString("cardOwner"));
        assertEquals("AGENTKEY12345678", user.getString("agentKey"));
        UserPrefs prefs = UserPrefs.getInstance(addition);
        // Locally the business state becomes "2" and the agent id is copied from the server
        // record.
        assertEquals("2", prefs.getBusinessState());
        assertEquals(user.getString("agentId"), prefs.getAgentId());
    }

    @Test
    public void merchantDataIsCheckedAndWithoutPhotosLeadsBackToThem() throws Exception {
        open("0", false);
        // Opens the merchant tab directly, with no photos uploaded.
        addition.findViewById(R.id.ll_addition_agent).performClick();
        // the back key on the merchant tab returns to the photo tab and stays on the screen
        addition.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        addition.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(addition.getString(R.string.second_step_register), title());
        assertFalse(addition.isFinishing());
        addition.findViewById(R.id.ll_addition_agent).performClick();
        // Lets posted work from the tab switch run before tapping register.
        shadowOf(Looper.getMainLooper()).idle();
        addition.findViewById(R.id.register_agent_register).performClick();
        assertEquals("商户名称不能为空，请输入正确的商户名！", ShadowToast.getTextOfLatestToast());
        ((EditText) addition.findViewById(R.id.et_agent_name)).setText("快付小店");
        ((EditText) addition.findViewById(R.id.et_bank_name)).setText("招商银行");
        ((EditText) addition.findViewById(R.id.et_bank_no)).setText("622588021");
        addition.findViewById(R.id.register_agent_register).performClick();
        assertEquals("请输入正确的银行卡号！", ShadowToast.getTextOfLatestToast());
        ((EditText) addition.findViewById(R.id.et_bank_no)).setText("6225880212345678");
        ((EditText) addition.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) addition.findViewById(R.id.et_agent_key)).setText("AGENTKEY1234");
        addition.findViewById(R.id.register_agent_register).performClick();
        assertEquals("请输入正确的代理商密钥！", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the server while any field is refused.
        assertFalse(server.users.get(PHONE).has("businessName"));

        ((EditText) addition.findViewById(R.id.et_agent_key)).setText("AGENTKEY12345678");
        addition.findViewById(R.id.register_agent_register).performClick();
        // The data is saved, but with no photos the screen returns to the photo tab instead of
        // closing.
        assertTrue(MainFixture.waitFor(() -> title().equals(addition.getString(R.string.second_step_register))));
        assertFalse(addition.isFinishing());
        assertEquals("快付小店", server.users.get(PHONE).getString("businessName"));
    }

    @Test
    public void reviewedDataIsClosedAndSubmittedDataOpensOnlyToModify() throws Exception {
        // In state "1" even `modify` true does not reopen the screen: the photo box only shows a
        // toast.
        open("1", true);
        addition.findViewById(R.id.register_tv_auth_ID_face).performClick();
        assertEquals("您的资料已审核通过，不可重复提交资料！", ShadowToast.getTextOfLatestToast());
        addition.findViewById(R.id.register_auth_upload).performClick();
        // The upload tap starts no activity here.
        assertNull(shadowOf(addition).getNextStartedActivityForResult());

        ShadowToast.reset();
        // State "2" without `modify` locks both tabs with the "already submitted" toast.
        open("2", false);
        addition.findViewById(R.id.register_tv_auth_ID_face).performClick();
        assertEquals("资料已提交，请耐心等待审核结果!", ShadowToast.getTextOfLatestToast());
        addition.findViewById(R.id.ll_addition_agent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        addition.findViewById(R.id.register_agent_register).performClick();
        assertEquals("资料已提交，请耐心等待审核结果!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(addition).getNextStartedActivityForResult());

        // State "2" with `modify` allows photos to be taken and uploaded again.
        open("2", true);
        takePhoto(R.id.register_tv_auth_ID_face);
        upload();
        assertTrue(server.users.get(PHONE).has("photos"));
    }
}
