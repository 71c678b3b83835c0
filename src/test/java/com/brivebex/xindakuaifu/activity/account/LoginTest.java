/*
 * Robolectric tests of the login screen: logging in against the stub server, the back-key confirm,
 * refused input, the remembered user name and the plugged card reader. setUp starts the stub
 * server, resets MainFixture and registers one user whose fields the login copies into UserPrefs.
 * The login() helper fills both fields and clicks login, and tests poll with MainFixture.waitFor
 * for the results that arrive later.
 */
package com.brivebex.xindakuaifu.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.KFuPayMainActivity;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen: login, the remembered name, the card reader. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static final String PHONE = "13900000001";
    StubServer server;

    /**
     * The agentId, isBusiness and moveRate values are the ones the successful login must copy into
     * UserPrefs.
     */
    @Before
    public void setUp() throws Exception {
        server = StubServer.startForTests();
        MainFixture.reset();
        server.users.put(PHONE, new JSONObject().put("userId", PHONE).put("password", "pass_01").put("id", "21")
                .put("agentId", "M21").put("isBusiness", "2").put("moveRate", "0.6"));
    }

    /**
     * Returns right after the click, so callers must wait for any result that comes from the
     * server.
     */
    private KFuPayLoginActivity login(String name, String password) {
        KFuPayLoginActivity login = Robolectric.buildActivity(KFuPayLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_login_passwd)).setText(password);
        login.findViewById(R.id.bt_login_textview).performClick();
        return login;
    }

    @Test
    public void loginStoresTheProfileAndOpensTheMainScreen() throws Exception {
        final KFuPayLoginActivity login = login(PHONE, "pass_01");
        // A successful login finishes this screen and starts the main screen.
        assertTrue(MainFixture.waitFor(() -> login.isFinishing()));
        assertEquals(KFuPayMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        UserPrefs prefs = UserPrefs.getInstance(login);
        assertEquals(PHONE, prefs.getUserId());
        assertEquals("M21", prefs.getAgentId());
        assertEquals("2", prefs.getBusinessState());
        assertEquals("0.6", prefs.getMoveRate());
        // The server records a last-login value for the user on each successful login.
        assertTrue(server.users.get(PHONE).has("lastLoginDateStr"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        KFuPayLoginActivity login = Robolectric.buildActivity(KFuPayLoginActivity.class).setup().get();
        // A full back press opens a confirm dialog instead of finishing the screen.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(login.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() throws Exception {
        // A wrong password shows the server's reason in parentheses and stores no user id.
        KFuPayLoginActivity login = login(PHONE, "wrong_1");
        assertTrue(MainFixture.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("登录失败，请稍后重试!(密码错误)", ShadowToast.getTextOfLatestToast());
        assertNull(UserPrefs.getInstance(login).getUserId());

        ShadowToast.reset();
        // An empty password is refused at once: no toast wait is needed, and loadingDialog stays
        // null, so no loading dialog was ever shown.
        login = login(PHONE, "");
        assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(login.loadingDialog);
    }

    @Test
    public void rememberedNameIsStoredEncryptedAndFilledInUntilUnticked() throws Exception {
        final KFuPayLoginActivity first = Robolectric.buildActivity(KFuPayLoginActivity.class).setup().get();
        // The remember box is ticked before logging in so the name gets saved.
        first.findViewById(R.id.ll_remember_box).performClick();
        ((EditText) first.findViewById(R.id.et_login_name)).setText(PHONE);
        ((EditText) first.findViewById(R.id.et_login_passwd)).setText("pass_01");
        first.findViewById(R.id.bt_login_textview).performClick();
        assertTrue(MainFixture.waitFor(() -> first.isFinishing()));
        // Reads the raw stored value and checks that the phone number does not appear in it as
        // plain text.
        String stored = first.getSharedPreferences(first.getString(R.string.shared), 0)
                .getString(first.getString(R.string.remember_username), null);
        assertNotNull(stored);
        assertFalse(stored.contains(PHONE));

        KFuPayLoginActivity second = Robolectric.buildActivity(KFuPayLoginActivity.class).setup().get();
        // The next login screen decodes the stored value and prefills the name, and clicking
        // tv_checkbox unticks remembering.
        assertEquals(PHONE, ((EditText) second.findViewById(R.id.et_login_name)).getText().toString());
        second.findViewById(R.id.tv_checkbox).performClick();

        KFuPayLoginActivity third = Robolectric.buildActivity(KFuPayLoginActivity.class).setup().get();
        // After unticking, the name field starts empty and no remembered name is kept.
        assertEquals("", ((EditText) third.findViewById(R.id.et_login_name)).getText().toString());
        assertNull(UserPrefs.getInstance(third).getRememberUsername());
    }

    @Test
    public void pluggedReaderIsDetectedWithItsBatteryWarning() throws Exception {
        // One login screen goes through its whole lifecycle before the battery property is set.
        Robolectric.buildActivity(KFuPayLoginActivity.class).setup().pause().stop().destroy();
        // The battery level is read from this system property. 15 is under the 20% named in the
        // warning, so the warning toast is expected. The property is cleared in finally.
        System.setProperty("audcom.battery", "15");
        try {
            final KFuPayLoginActivity login = Robolectric.buildActivity(KFuPayLoginActivity.class).setup().get();
            // A headset-plug broadcast with state 1 and microphone 1 stands for a plugged reader,
            // and ksn is filled in later.
            login.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
            assertTrue(MainFixture.waitFor(() -> login.ksn != null));
            assertEquals("您的刷卡器剩余电量不足20%，请及时充电！", ShadowToast.getTextOfLatestToast());
            login.findViewById(R.id.bt_register_textview).performClick();
            // Registering passes the reader's ksn to the screen started for a result.
            assertEquals(login.ksn, shadowOf(login).getNextStartedActivityForResult().intent.getStringExtra("ksn"));
        } finally {
            System.clearProperty("audcom.battery");
        }
    }
}
